/*
 * Answers static queries about the loader, physical side, directories, game version and installed
 * mods by delegating to the provider from PlatformProviders. Every method except isDevelopment
 * goes through get and throws IllegalStateException when no provider is registered. Version checks
 * parse a range string with VersionRange on each call.
 */
package tn.naizo.jauml.platform;

import java.nio.file.Path;
import java.util.Collection;
import java.util.Optional;

import tn.naizo.jauml.internal.PlatformProviders;
import tn.naizo.jauml.spi.PlatformProvider;
import tn.naizo.jauml.util.Version;
import tn.naizo.jauml.util.VersionRange;

/** Static facade over Java SPI implementations supplied by the platform layers. */
public final class Platform {

    private Platform() {
    }

    private static PlatformProvider provider() {
        return PlatformProviders.get();
    }

    /**
     * A platform name outside the enum becomes UNKNOWN, and then isFabric, isNeoForge and isForge
     * all return false.
     */
    public static Loader loader() {
        return Loader.fromName(provider().getPlatformName());
    }

    public static boolean isFabric() {
        return loader() == Loader.FABRIC;
    }

    public static boolean isNeoForge() {
        return loader() == Loader.NEOFORGE;
    }

    public static boolean isForge() {
        return loader() == Loader.FORGE;
    }

    public static boolean isClient() {
        return provider().isPhysicalClient();
    }

    /**
     * The exact negation of isClient, so anything that is not a physical client counts as a
     * dedicated server.
     */
    public static boolean isDedicatedServer() {
        return !provider().isPhysicalClient();
    }

    /**
     * Uses find instead of get, so a missing provider or a runtime exception from the provider
     * gives false.
     */
    public static boolean isDevelopment() {
        try {
            return PlatformProviders.find().map(PlatformProvider::isDevelopmentEnvironment).orElse(false);
        } catch (RuntimeException ignored) {
            return false;
        }
    }

    public static Path gameDir() {
        return provider().getGameDirectory();
    }

    public static Path configDir() {
        return provider().getConfigDirectory();
    }

    public static String minecraftVersion() {
        return provider().getMinecraftVersion();
    }

    public static boolean isMinecraft(String range) {
        return VersionRange.parse(range).contains(minecraftVersion());
    }

    public static boolean isModLoaded(String modId) {
        return provider().isModLoaded(modId);
    }

    /**
     * Gives false when the mod is absent or reports no version. For example, a loaded mod without
     * a version fails any range.
     */
    public static boolean isModLoaded(String modId, String versionRange) {
        if (!isModLoaded(modId)) {
            return false;
        }
        Optional<Version> version = modVersion(modId);
        return version.isPresent() && VersionRange.parse(versionRange).contains(version.get());
    }

    public static Optional<String> modVersionString(String modId) {
        return provider().getModVersion(modId);
    }

    public static Optional<Version> modVersion(String modId) {
        // The raw version string goes through Version::tryParse, and modVersionString keeps it
        // unparsed.
        return provider().getModVersion(modId).map(Version::tryParse);
    }

    public static Optional<String> modName(String modId) {
        return provider().getModName(modId);
    }

    public static Collection<String> loadedMods() {
        return provider().getLoadedModIds();
    }
}
