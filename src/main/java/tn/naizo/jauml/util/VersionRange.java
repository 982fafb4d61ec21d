/*
 * Turns a dependency range string into a list of intervals and tests versions against them. parse
 * splits the text on "||" and reads each alternative either as Maven bracket syntax, which may add
 * several intervals, or as whitespace-separated comparators, which are intersected into one
 * interval. contains accepts a version when any interval accepts it, so the intervals act as an
 * OR. Null, blank or "*" input returns the shared ANY instance, and the interval list is
 * unmodifiable once built.
 */
package tn.naizo.jauml.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A set of acceptable {@link Version}s, used to describe what a mod depends on.
 *
 * <p>Accepted forms:</p>
 * <ul>
 *   <li>Maven ranges: {@code [1.0,2.0)}, {@code (1.1,)}, {@code [1.20.1]},
 *       several intervals separated by commas: {@code [1.0,1.5),[1.6,)}</li>
 *   <li>{@code *} or anything blank: any version at all</li>
 *   <li>Comparators: {@code >=2.0 <3.0}, {@code ~1.4} (at least 1.4, same
 *       minor), {@code ^1.4} (at least 1.4, same major), wildcards
 *       {@code 1.2.x}</li>
 *   <li>{@code ||} alternatives: {@code [1.20,1.20.1) || [1.20.4,)}</li>
 * </ul>
 *
 * <pre>{@code
 * VersionRange modReq = VersionRange.parse(depSection.get("version"));
 * if (!modReq.contains(installed)) {
 *     logger.error("needs " + dep + " " + modReq + ", found " + installed);
 * }
 * }</pre>
 */
public final class VersionRange {
    /**
     * Shared result for null, blank or "*" input and for any(); its raw text is "*", so toString
     * prints "*" even when the input was null or blank.
     */
    private static final VersionRange ANY = new VersionRange("*", Collections.singletonList(Interval.UNBOUNDED));

    /** One interval; a {@code null} bound means open-ended on that side. */
    private static final class Interval {
        /**
         * Both bounds are null, so contains never reads the inclusive flags; parseComparators
         * starts its intersection from this value.
         */
        static final Interval UNBOUNDED = new Interval(null, false, null, false);

        final Version min;
        final boolean minInclusive;
        final Version max;
        final boolean maxInclusive;

        Interval(Version min, boolean minInclusive, Version max, boolean maxInclusive) {
            this.min = min;
            this.minInclusive = minInclusive;
            this.max = max;
            this.maxInclusive = maxInclusive;
        }

        /**
         * Bounds are checked with Version.compareTo, so build metadata is ignored and 1.2 equals
         * 1.2.0. For [1.0,2.0), 2.0 fails because cmp is 0 and the max is exclusive, but 2.0-rc.1
         * passes because a pre-release sorts below its plain version.
         */
        boolean contains(Version version) {
            if (min != null) {
                int cmp = version.compareTo(min);
                if (cmp < 0 || (cmp == 0 && !minInclusive)) {
                    return false;
                }
            }
            if (max != null) {
                int cmp = version.compareTo(max);
                if (cmp > 0 || (cmp == 0 && !maxInclusive)) {
                    return false;
                }
            }
            return true;
        }

        /** The intersection of two intervals (used to AND whitespace-joined comparators). */
        Interval intersect(Interval other) {
            Version newMin = min;
            boolean newMinIncl = minInclusive;
            if (other.min != null) {
                // Keeps the higher lower bound, and a missing bound of its own counts as lower. On
                // equal bounds the exclusive one wins because it is stricter, so >=1.0 and >1.0
                // give (1.0.
                int cmp = newMin == null ? -1 : newMin.compareTo(other.min);
                if (cmp < 0 || (cmp == 0 && !other.minInclusive)) {
                    newMin = other.min;
                    newMinIncl = other.minInclusive;
                }
            }
            Version newMax = max;
            boolean newMaxIncl = maxInclusive;
            if (other.max != null) {
                // Mirrors the lower-bound step: keeps the lower upper bound, treats a missing
                // bound of its own as higher, and prefers an exclusive bound on a tie.
                int cmp = newMax == null ? 1 : newMax.compareTo(other.max);
                if (cmp > 0 || (cmp == 0 && !other.maxInclusive)) {
                    newMax = other.max;
                    newMaxIncl = other.maxInclusive;
                }
            }
            // When the bounds cross, as in >=3.0 <2.0, the result contains no version.
            return new Interval(newMin, newMinIncl, newMax, newMaxIncl);
        }
    }

    private final String raw;
    private final List<Interval> intervals;

    private VersionRange(String raw, List<Interval> intervals) {
        this.raw = raw;
        this.intervals = intervals;
    }

    /**
     * Parses a range.
     *
     * @throws IllegalArgumentException when the syntax is invalid.
     */
    public static VersionRange parse(String range) {
        if (range == null) {
            return ANY;
        }
        // The trimmed text is kept as raw and returned by toString, so a parsed range prints back
        // as written.
        String raw = range.trim();
        if (raw.isEmpty() || raw.equals("*")) {
            return ANY;
        }
        List<Interval> intervals = new ArrayList<>();
        // The -1 limit keeps trailing empty pieces, so "1.0 ||" throws at the next check instead
        // of silently dropping the empty alternative.
        for (String alternative : raw.split("\\|\\|", -1)) {
            String part = alternative.trim();
            if (part.isEmpty()) {
                throw new IllegalArgumentException("Empty alternative in version range '" + range + "'");
            }
            // The first character alone picks the syntax, so "[1.0,2.0)" is read as Maven and
            // ">=1.0" as comparators.
            if (part.startsWith("[") || part.startsWith("(")) {
                intervals.addAll(parseMaven(part, range));
            } else {
                intervals.add(parseComparators(part, range));
            }
        }
        return new VersionRange(raw, Collections.unmodifiableList(intervals));
    }

    /** The range that accepts every version. */
    public static VersionRange any() {
        return ANY;
    }

    /** {@code true} when {@code version} lies inside the range. */
    public boolean contains(Version version) {
        for (Interval interval : intervals) {
            if (interval.contains(version)) {
                return true;
            }
        }
        return false;
    }

    /** Convenience overload; a version string that does not parse is outside every range. */
    public boolean contains(String version) {
        // tryParse returns null for text that does not parse, so this overload answers false
        // instead of throwing.
        Version parsed = Version.tryParse(version);
        return parsed != null && contains(parsed);
    }

    @Override
    public String toString() {
        return raw;
    }

    // ==== Maven interval syntax ==========================================

    private static List<Interval> parseMaven(String text, String original) {
        List<Interval> result = new ArrayList<>();
        int i = 0;
        while (i < text.length()) {
            // Skip the commas and whitespace separating the intervals.
            char c = text.charAt(i);
            // Separators are skipped here; the comma inside an interval never reaches this loop
            // because each interval is consumed whole by jumping past its closing bracket.
            if (c == ',' || Character.isWhitespace(c)) {
                i++;
                continue;
            }
            if (c != '[' && c != '(') {
                throw new IllegalArgumentException("Expected '[' or '(' in version range '" + original + "'");
            }
            // Finds the first ']' or ')' of either kind, which lets mixed brackets like [1.0,2.0)
            // close correctly; brackets do not nest.
            int close = indexOfClose(text, i + 1);
            if (close < 0) {
                throw new IllegalArgumentException("Unclosed interval in version range '" + original + "'");
            }
            boolean minInclusive = c == '[';
            boolean maxInclusive = text.charAt(close) == ']';
            String body = text.substring(i + 1, close);
            int comma = body.indexOf(',');
            // A body without a comma is an exact version: [1.20.1] becomes the interval from
            // 1.20.1 to 1.20.1, both inclusive.
            if (comma < 0) {
                // "[1.0]" style: a single exact version (only valid inclusively).
                if (!minInclusive || !maxInclusive) {
                    throw new IllegalArgumentException("Single-version interval must use [] in '" + original + "'");
                }
                Version exact = Version.parse(body.trim());
                result.add(new Interval(exact, true, exact, true));
            } else {
                // An empty side leaves that bound null, so (1.1,) becomes min 1.1 exclusive with
                // no max.
                String lower = body.substring(0, comma).trim();
                String upper = body.substring(comma + 1).trim();
                result.add(new Interval(
                        lower.isEmpty() ? null : Version.parse(lower), minInclusive,
                        upper.isEmpty() ? null : Version.parse(upper), maxInclusive));
            }
            i = close + 1;
        }
        if (result.isEmpty()) {
            throw new IllegalArgumentException("No intervals in version range '" + original + "'");
        }
        return result;
    }

    private static int indexOfClose(String text, int from) {
        for (int index = from; index < text.length(); index++) {
            char c = text.charAt(index);
            if (c == ']' || c == ')') {
                return index;
            }
        }
        return -1;
    }

    // ==== Comparator syntax ==============================================

    private static Interval parseComparators(String part, String original) {
        // Each whitespace token narrows the interval, so ">=2.0 <3.0" yields min 2.0 inclusive and
        // max 3.0 exclusive.
        Interval result = Interval.UNBOUNDED;
        for (String token : part.trim().split("\\s+")) {
            result = result.intersect(parseComparator(token, original));
        }
        return result;
    }

    private static Interval parseComparator(String token, String original) {
        if (token.equals("*")) {
            return Interval.UNBOUNDED;
        }
        // Two-character operators are tested before ">" and "<"; otherwise ">=2.0" would hand
        // "=2.0" to Version.parse, which rejects it.
        if (token.startsWith(">=")) {
            return new Interval(Version.parse(token.substring(2)), true, null, false);
        }
        if (token.startsWith("<=")) {
            return new Interval(null, false, Version.parse(token.substring(2)), true);
        }
        if (token.startsWith(">")) {
            return new Interval(Version.parse(token.substring(1)), false, null, false);
        }
        if (token.startsWith("<")) {
            return new Interval(null, false, Version.parse(token.substring(1)), false);
        }
        if (token.startsWith("=")) {
            Version exact = Version.parse(token.substring(1));
            return new Interval(exact, true, exact, true);
        }
        if (token.startsWith("~")) {
            // Tilde: compatible with the given minor version, any later patch.
            Version base = Version.parse(token.substring(1));
            // The upper bound is major.(minor+1), exclusive: ~1.4.2 gives [1.4.2,1.5), and ~1
            // gives [1,1.1) because a missing minor reads as 0.
            return new Interval(base, true, Version.parse(base.major() + "." + (base.minor() + 1)), false);
        }
        if (token.startsWith("^")) {
            // Caret: compatible with the given major version, any later minor/patch.
            Version base = Version.parse(token.substring(1));
            // The upper bound is the next major alone: ^1.4 gives [1.4,2).
            return new Interval(base, true, Version.parse(String.valueOf(base.major() + 1)), false);
        }
        // Lower-casing lets "1.2.X" match too; the prefix is cut from the original token by
        // dropping its last two characters.
        String lower = token.toLowerCase();
        if (lower.endsWith(".x") || lower.endsWith(".*")) {
            // Wildcard: 1.2.x matches everything from 1.2.0 up to before 1.3.0.
            String prefix = token.substring(0, token.length() - 2);
            Version base = Version.parse(prefix);
            // Only the last given component is bumped: "1.2.x" parses base 1.2 and builds "1.3",
            // giving [1.2,1.3); "1.x" gives [1,2).
            int last = base.componentCount() - 1;
            StringBuilder next = new StringBuilder();
            for (int index = 0; index < last; index++) {
                next.append(base.component(index)).append('.');
            }
            next.append(base.component(last) + 1);
            return new Interval(base, true, Version.parse(next.toString()), false);
        }
        // A bare version means "exactly this".
        Version parsed = Version.tryParse(token);
        if (parsed == null) {
            throw new IllegalArgumentException("Bad comparator '" + token + "' in version range '" + original + "'");
        }
        return new Interval(parsed, true, parsed, true);
    }
}
