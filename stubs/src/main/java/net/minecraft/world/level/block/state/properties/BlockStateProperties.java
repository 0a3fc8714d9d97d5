// Stand-in of the Minecraft/Forge API for running the mod here: shared block state properties.
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
    public static final BooleanProperty f_61431_ = BooleanProperty.m_61465_("enabled");
    public static final BooleanProperty TRIGGERED = BooleanProperty.m_61465_("triggered");
    public static final BooleanProperty POWERED = BooleanProperty.m_61465_("powered");
    public static final DirectionProperty FACING = DirectionProperty.m_156949_("facing", d -> true);
    public static final IntegerProperty LEVEL = IntegerProperty.m_61631_("level", 0, 15);
    public static final IntegerProperty LEVEL_HONEY = IntegerProperty.m_61631_("honey_level", 0, 5);
}
