package tn.naizo.jauml.spi;

import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.Optional;

/**
 * Platform abstraction for loader-specific services.
 */
public interface PlatformProvider {

    /** Platform identifier. */
    String getPlatformName();

    /** Check if a mod is loaded. */
    boolean isModLoaded(String modId);

    /** Is this a development environment? */
    boolean isDevelopmentEnvironment();

    /** Environment name ("development", "production"). */
    default String getEnvironmentName() {
        return isDevelopmentEnvironment() ? "development" : "production";
    }

    /** Path to the config directory. */
    Path getConfigDirectory();

    /**
     * Path to the game directory. The default is the parent of the config
     * directory, or the config directory itself when it has no parent.
     */
    default Path getGameDirectory() {
        Path parent = getConfigDirectory().toAbsolutePath().getParent();
        return parent != null ? parent : getConfigDirectory();
    }

    default boolean isPhysicalClient() {
        return false;
    }

    default Optional<String> getModVersion(String modId) {
        return Optional.empty();
    }

    default Optional<String> getModName(String modId) {
        return Optional.empty();
    }

    default Collection<String> getLoadedModIds() {
        return Collections.emptyList();
    }

    default String getMinecraftVersion() {
        return getModVersion("minecraft").orElse("unknown");
    }
}
