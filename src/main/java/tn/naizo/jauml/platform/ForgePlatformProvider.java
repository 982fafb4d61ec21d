/*
 * Answers PlatformProvider's questions from Forge's own state: ModList for which mods are loaded
 * and their metadata, FMLEnvironment for the side and the production flag, and FMLPaths for the
 * config directory. Each call reads that state afresh, so answers follow whatever ModList holds at
 * call time.
 */
package tn.naizo.jauml.platform;

import java.nio.file.Path;
import java.util.Collection;
import java.util.Optional;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.forgespi.language.IModInfo;

import tn.naizo.jauml.spi.PlatformProvider;

/**
 * Couche Forge : fournit la {@link PlatformProvider} de la façade {@link Platform}, chargée par
 * service Java.
 */
public final class ForgePlatformProvider implements PlatformProvider {

    @Override
    public String getPlatformName() {
        return "Forge";
    }

    @Override
    public boolean isModLoaded(String modId) {
        return ModList.get().isLoaded(modId);
    }

    @Override
    public boolean isDevelopmentEnvironment() {
        // Development is the inverse of the production flag, so a non-production run reports true.
        return !FMLEnvironment.production;
    }

    @Override
    public Path getConfigDirectory() {
        return FMLPaths.CONFIGDIR.get();
    }

    @Override
    public boolean isPhysicalClient() {
        return FMLEnvironment.dist == Dist.CLIENT;
    }

    @Override
    public Optional<String> getModVersion(String modId) {
        // An unknown mod id gives an empty Optional here instead of an error.
        return modInfo(modId).map(info -> info.getVersion().toString());
    }

    @Override
    public Optional<String> getModName(String modId) {
        return modInfo(modId).map(IModInfo::getDisplayName);
    }

    @Override
    public Collection<String> getLoadedModIds() {
        // Ids come in ModList's order, and the list built by toList() cannot be modified.
        return ModList.get().getMods().stream().map(IModInfo::getModId).toList();
    }

    /**
     * Shared by the version and name lookups, and empty when no container has the given id.
     */
    private static Optional<IModInfo> modInfo(String modId) {
        return ModList.get().getModContainerById(modId).map(ModContainer::getModInfo);
    }
}
