// Stand-in of the Minecraft/Forge API for running the mod here: a block's properties and overridable behaviour, and the state base.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.level.material.MaterialColor;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Material f_60445_;
    protected final Properties f_60439_;

    protected BlockBehaviour(Properties properties) {
        this.f_60445_ = properties.material;
        this.f_60439_ = properties;
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (state.m_155947_() && !state.m_60713_(newState.m_60734_())) {
            level.m_46747_(pos);
        }
    }

    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
    }

    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
    }

    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    public boolean m_7278_(BlockState state) { return false; }

    public int m_6782_(BlockState state, Level level, BlockPos pos) { return 0; }

    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }

    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
    }

    public static class Properties {
        Material material;
        MaterialColor color;
        SoundType soundType = SoundType.f_56742_;
        float destroyTime;
        float explosionResistance;
        boolean canOcclude = true;
        boolean requiresCorrectToolForDrops;

        private Properties(Material material, MaterialColor color) {
            this.material = material;
            this.color = color;
        }

        /**
         * This stub gives the block no map colour, while vanilla takes the default colour that the
         * material carries.
         */
        public static Properties m_60939_(Material material) { return new Properties(material, MaterialColor.NONE); }
        public static Properties m_60944_(Material material, MaterialColor color) { return new Properties(material, color); }

        public Properties m_60978_(float strength) { return this.m_60913_(strength, strength); }

        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = explosionResistance;
            return this;
        }

        public Properties m_60918_(SoundType soundType) { this.soundType = soundType; return this; }
        public Properties m_60955_() { this.canOcclude = false; return this; }
        public Properties m_60999_() { this.requiresCorrectToolForDrops = true; return this; }
    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block block, Map<Property<?>, Comparable<?>> values) {
            super(block, values);
        }

        public Block m_60734_() { return this.f_61112_; }
        public boolean m_60713_(Block block) { return this.f_61112_ == block; }
        public boolean m_204336_(TagKey<Block> tag) { return this.f_61112_.isIn(tag); }
        public boolean m_155947_() { return this.f_61112_ instanceof EntityBlock; }
        public Material m_60767_() { return this.f_61112_.f_60445_; }
        public boolean m_60795_() { return this.f_61112_.f_60445_ == Material.AIR; }

        /** A full cube for solid blocks; nothing for air, liquids and decorations. */
        public boolean hasCollision() {
            return this.m_60767_().m_76333_() && !(this.f_61112_ instanceof LiquidBlock);
        }

        public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
            return this.f_61112_.m_6227_((BlockState) this, level, hit.m_82425_(), player, hand, hit);
        }

        public void m_60690_(Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
            this.f_61112_.m_6861_((BlockState) this, level, pos, block, fromPos, isMoving);
        }

        public boolean m_60807_() { return this.f_61112_.m_7278_((BlockState) this); }

        public int m_60674_(Level level, BlockPos pos) { return this.f_61112_.m_6782_((BlockState) this, level, pos); }
    }
}
