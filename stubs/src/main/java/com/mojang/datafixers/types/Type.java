// Stand-in of the Minecraft/Forge API for running the mod here: a data fixer type (never given here).
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
