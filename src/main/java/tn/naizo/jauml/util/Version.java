package tn.naizo.jauml.util;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An immutable, ordered version number with dependency-range checking.
 *
 * <p>Accepts {@code 1}, {@code 1.2}, {@code 1.2.3}, {@code 1.2.3.4}, a leading
 * {@code v} ({@code v1.4.0}), pre-release info ({@code 1.0-rc.1}), and build
 * metadata ({@code 2.0+abc}) which is recorded but ignored for ordering. Missing
 * components count as zero, so {@code 1.2} equals {@code 1.2.0}.</p>
 *
 * <p>Ordering: numeric components left to right, then a plain version is
 * <em>greater</em> than any of its pre-releases, and pre-releases are compared
 * dot-segment by dot-segment with numeric segments compared as numbers.</p>
 *
 * <pre>{@code
 * Version running = Version.parse(versionString);
 * if (running.satisfies("[2.0,3.0)")) { ... }   // same grammar as VersionRange
 * if (running.isOlderThan("1.21")) { ... }
 * }</pre>
 */
public final class Version implements Comparable<Version> {
    private final String raw;
    private final int[] components;
    private final String preRelease;
    private final String build;

    private Version(String raw, int[] components, String preRelease, String build) {
        this.raw = raw;
        this.components = components;
        this.preRelease = preRelease;
        this.build = build;
    }

    /**
     * Parses a version. The numeric part must start with a number; a leading
     * {@code v}/{@code V} is tolerated ({@code v1.2.3}).
     *
     * @throws IllegalArgumentException when {@code text} is not a version.
     */
    public static Version parse(String text) {
        if (text == null) {
            throw new IllegalArgumentException("Version cannot be null");
        }
        String raw = text.trim();
        String rest = (raw.startsWith("v") || raw.startsWith("V")) ? raw.substring(1) : raw;

        String build = "";
        int plus = rest.indexOf('+');
        if (plus >= 0) {
            build = rest.substring(plus + 1);
            rest = rest.substring(0, plus);
        }
        String preRelease = "";
        int dash = rest.indexOf('-');
        if (dash >= 0) {
            preRelease = rest.substring(dash + 1);
            rest = rest.substring(0, dash);
        }

        String[] parts = rest.split("\\.", -1);
        List<Integer> numbers = new ArrayList<>(parts.length);
        for (String part : parts) {
            if (part.isEmpty() || !part.chars().allMatch(Character::isDigit)) {
                break; // first non-numeric segment ends the numeric head
            }
            try {
                numbers.add(Integer.parseInt(part));
            } catch (NumberFormatException exception) {
                throw new IllegalArgumentException("Version component too large in '" + text + "'", exception);
            }
        }
        if (numbers.isEmpty()) {
            throw new IllegalArgumentException("Not a version: '" + text + "'");
        }
        int[] components = new int[numbers.size()];
        for (int index = 0; index < components.length; index++) {
            components[index] = numbers.get(index);
        }
        return new Version(raw, components, preRelease, build);
    }

    /** {@link #parse}, or {@code null} when {@code text} is not a version. */
    public static Version tryParse(String text) {
        try {
            return parse(text);
        } catch (IllegalArgumentException exception) {
            return null;
        }
    }

    public int major() { return component(0); }

    public int minor() { return component(1); }

    public int patch() { return component(2); }

    /** The {@code index}-th numeric component, {@code 0} when absent. */
    public int component(int index) {
        return index < components.length ? components[index] : 0;
    }

    public int componentCount() { return components.length; }

    public List<Integer> components() {
        List<Integer> list = new ArrayList<>(components.length);
        for (int component : components) {
            list.add(component);
        }
        return Collections.unmodifiableList(list);
    }

    /** Pre-release portion ({@code "rc.1"}), empty when this is a release. */
    public String preRelease() { return preRelease; }

    public boolean isPreRelease() { return !preRelease.isEmpty(); }

    /** Build metadata; recorded but never part of ordering. */
    public String build() { return build; }

    /** {@code true} when this version is greater than or equal to {@code other}. */
    public boolean isAtLeast(String other) {
        return compareTo(parse(other)) >= 0;
    }

    /** {@code true} when this version is strictly older than {@code other}. */
    public boolean isOlderThan(String other) {
        return compareTo(parse(other)) < 0;
    }

    /** {@code true} when this version falls inside {@code range} ({@link VersionRange} syntax). */
    public boolean satisfies(String range) {
        return VersionRange.parse(range).contains(this);
    }

    @Override
    public int compareTo(Version other) {
        int count = Math.max(components.length, other.components.length);
        for (int index = 0; index < count; index++) {
            int cmp = Integer.compare(component(index), other.component(index));
            if (cmp != 0) {
                return cmp;
            }
        }
        return comparePreRelease(preRelease, other.preRelease);
    }

    private static int comparePreRelease(String a, String b) {
        if (a.equals(b)) {
            return 0;
        }
        // No pre-release outranks any pre-release of the same numbers.
        if (a.isEmpty()) {
            return 1;
        }
        if (b.isEmpty()) {
            return -1;
        }
        String[] as = a.split("\\.");
        String[] bs = b.split("\\.");
        int count = Math.min(as.length, bs.length);
        for (int index = 0; index < count; index++) {
            String x = as[index];
            String y = bs[index];
            boolean xNum = !x.isEmpty() && x.chars().allMatch(Character::isDigit);
            boolean yNum = !y.isEmpty() && y.chars().allMatch(Character::isDigit);
            int cmp;
            if (xNum && yNum) {
                cmp = new BigInteger(x).compareTo(new BigInteger(y));
            } else if (xNum) {
                cmp = -1; // numeric segments sort before alphanumeric ones
            } else if (yNum) {
                cmp = 1;
            } else {
                cmp = x.compareTo(y);
            }
            if (cmp != 0) {
                return cmp;
            }
        }
        return Integer.compare(as.length, bs.length);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Version)) {
            return false;
        }
        return compareTo((Version) other) == 0;
    }

    @Override
    public int hashCode() {
        // Trailing zero components must not change the hash (1.2 == 1.2.0).
        int length = components.length;
        while (length > 0 && components[length - 1] == 0) {
            length--;
        }
        int hash = 1;
        for (int index = 0; index < length; index++) {
            hash = 31 * hash + components[index];
        }
        return hash;
    }

    @Override
    public String toString() {
        return raw;
    }
}
