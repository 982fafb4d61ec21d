// Stand-in for Forge 47's net.minecraftforge.fml.common.Mod: marks a mod's entry class, which Forge
// constructs when it loads the mod.
package net.minecraftforge.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Stand-in for Forge's mod entry-class marker. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {

    /** The mod id, as in mods.toml. */
    String value();
}
