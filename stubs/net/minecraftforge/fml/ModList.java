// Stand-in for Forge 47's net.minecraftforge.fml.ModList: the loaded mods, which the host fills.
package net.minecraftforge.fml;

import java.util.List;
import java.util.Optional;

import net.minecraftforge.forgespi.language.IModInfo;

/** Stand-in for the list of loaded mods. */
public class ModList {

    private static final ModList INSTANCE = new ModList();

    private volatile List<ModContainer> mods = List.of();

    /** The game's mod list. */
    public static ModList get() {
        return INSTANCE;
    }

    /** Called by the host once it has loaded the mods. */
    public void setLoadedMods(List<ModContainer> containers) {
        mods = List.copyOf(containers);
    }

    public boolean isLoaded(String modId) {
        return getModContainerById(modId).isPresent();
    }

    public Optional<ModContainer> getModContainerById(String modId) {
        return mods.stream().filter(mod -> mod.getModInfo().getModId().equals(modId)).findFirst();
    }

    public List<IModInfo> getMods() {
        return mods.stream().map(ModContainer::getModInfo).toList();
    }
}
