package tn.naizo.jauml;

import net.minecraftforge.fml.common.Mod;

import tn.naizo.jauml.internal.SelfTest;
import tn.naizo.jauml.platform.ForgeEventBridge;

/** The mod's entry class, constructed by Forge when it loads the mod. */
@Mod(Jauml.MOD_ID)
public final class Jauml {

    /** The mod id, as in META-INF/mods.toml. */
    public static final String MOD_ID = "jauml";

    /** Bridges Forge's events to the library's facades, then starts the self-test if asked for. */
    public Jauml() {
        ForgeEventBridge.register();
        SelfTest.registerIfEnabled();
    }
}
