// Stand-in of the Minecraft/Forge API for running the mod here: a direction property.
package net.minecraft.world.level.block.state.properties;

import java.util.Arrays;
import java.util.function.Predicate;

import net.minecraft.core.Direction;

public class DirectionProperty extends Property<Direction> {
    protected DirectionProperty(String name, Predicate<Direction> allowed) {
        super(name, Arrays.stream(Direction.values()).filter(allowed).toList());
    }

    public static DirectionProperty m_156949_(String name, Predicate<Direction> allowed) {
        return new DirectionProperty(name, allowed);
    }
}
