/*
 * Names the mod loaders and maps a loader's reported name back to one of them.
 */
package tn.naizo.jauml.platform;

/** The mod loader currently running the game. */
public enum Loader {
    FABRIC("Fabric"),
    NEOFORGE("NeoForge"),
    FORGE("Forge"),
    UNKNOWN("Unknown");

    private final String displayName;

    Loader(String displayName) {
        this.displayName = displayName;
    }

    public String displayName() {
        return displayName;
    }

    /**
     * Matching ignores case and surrounding spaces, so " neoforge " gives NEOFORGE, while null or
     * unknown names give UNKNOWN.
     */
    public static Loader fromName(String name) {
        if (name != null) {
            for (Loader loader : values()) {
                if (loader.displayName.equalsIgnoreCase(name.trim())) {
                    return loader;
                }
            }
        }
        return UNKNOWN;
    }
}
