/*
 * Tests the Platform facade against the Forge mod list, the environment flags and the game
 * folders. Each test starts with three mods loaded, and the environment is put back to a
 * production dedicated server afterwards. The tests cover version-range lookups, optional name and
 * version lookups for known and unknown ids, and a Minecraft version taken from the minecraft
 * mod's entry.
 */
package tn.naizo.jauml.platform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import tn.naizo.jauml.util.Version;

class PlatformTest {

    @BeforeEach
    void loadMods() {
        // setLoadedMods replaces the whole list with a copy, so each test sees exactly these three
        // mods in this order, and loadedMods is expected to keep that order.
        ModList.get().setLoadedMods(List.of(
                new ModContainer("minecraft", "Minecraft", "1.20.1"),
                new ModContainer("forge", "Forge", "47.3.0"),
                new ModContainer("examplemod", "Example Mod", "2.1.0-beta.3")));
    }

    @AfterEach
    void restoreEnvironment() {
        // Both fields are static, so without this reset a test that switches to the client side or
        // to development would change the results of the next test.
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        FMLEnvironment.production = true;
    }

    @Test
    void loaderIsForge() {
        assertEquals(Loader.FORGE, Platform.loader());
        assertTrue(Platform.isForge());
    }

    @Test
    void modsAndTheirVersions() {
        assertTrue(Platform.isModLoaded("forge"));
        assertTrue(Platform.isModLoaded("forge", "[47,48)"));
        // Version 47.3.0 lies below 48, so the open range starting at 48 excludes it.
        assertFalse(Platform.isModLoaded("forge", "[48,)"));
        assertFalse(Platform.isModLoaded("unknown"));
        // An unloaded mod fails even the star range, which otherwise holds any version.
        assertFalse(Platform.isModLoaded("unknown", "*"));

        assertEquals(Optional.of(Version.parse("2.1.0-beta.3")), Platform.modVersion("examplemod"));
        assertEquals(Optional.of("2.1.0-beta.3"), Platform.modVersionString("examplemod"));
        assertEquals(Optional.of("Example Mod"), Platform.modName("examplemod"));
        assertEquals(Optional.empty(), Platform.modVersion("unknown"));
        assertEquals(Optional.empty(), Platform.modName("unknown"));
        assertEquals(List.of("minecraft", "forge", "examplemod"), List.copyOf(Platform.loadedMods()));
    }

    @Test
    void minecraftVersionIsTheMinecraftMods() {
        assertEquals("1.20.1", Platform.minecraftVersion());
        assertTrue(Platform.isMinecraft("1.20.x"));
    }

    @Test
    void directoriesAreUnderTheWorkingDirectory() {
        Path gameDir = Path.of("").toAbsolutePath();
        assertEquals(gameDir.resolve("config"), Platform.configDir());
        assertEquals(gameDir, Platform.gameDir());
    }

    @Test
    void sideAndDevelopmentFollowTheEnvironment() {
        assertTrue(Platform.isDedicatedServer());
        assertFalse(Platform.isClient());
        assertFalse(Platform.isDevelopment());

        FMLEnvironment.dist = Dist.CLIENT;
        FMLEnvironment.production = false;

        assertTrue(Platform.isClient());
        assertFalse(Platform.isDedicatedServer());
        assertTrue(Platform.isDevelopment());
    }
}
