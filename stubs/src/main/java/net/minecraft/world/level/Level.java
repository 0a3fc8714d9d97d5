// Stand-in of the Minecraft/Forge API for running the mod here: a level that holds blocks, block entities and entities and ticks them.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/**
 * Keeps blocks, block entities, entities, redstone power and light in plain maps with no chunks,
 * and records client packets and level events in lists instead of sending them.
 */
public abstract class Level extends CapabilityProvider<Level> implements LevelAccessor {
    public final boolean f_46443_;
    /**
     * Fixed seed, so each run makes the same random choices; Minecraft seeds a level's random
     * afresh.
     */
    public final RandomSource f_46441_ = RandomSource.m_216335_(42L);

    private final MinecraftServer server;
    private final GameRules gameRules = new GameRules();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, Integer> signals = new HashMap<>();
    private final Map<LightLayer, Map<BlockPos, Integer>> light = new HashMap<>();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private long gameTime;

    /** What the level was told, in order, for the host to read: block updates sent to clients, level and game events. */
    public final List<BlockPos> sentBlockUpdates = new ArrayList<>();
    public final List<Object> sentPackets = new ArrayList<>();
    public final List<int[]> levelEvents = new ArrayList<>();
    public final List<GameEvent> gameEvents = new ArrayList<>();

    protected Level(MinecraftServer server, boolean clientSide) {
        this.server = server;
        this.f_46443_ = clientSide;
    }

    @Nullable
    public MinecraftServer m_7654_() { return this.f_46443_ ? null : this.server; }
    public RecipeManager m_7465_() { return this.server.m_129894_(); }
    public GameRules m_46469_() { return this.gameRules; }
    public long m_46467_() { return this.gameTime; }
    public boolean m_46749_(BlockPos pos) { return pos.m_123342_() >= -64 && pos.m_123342_() < 320; }

    public BlockState m_8055_(BlockPos pos) {
        return this.blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    @Nullable
    public BlockEntity m_7702_(BlockPos pos) {
        return this.blockEntities.get(pos);
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return this.m_7731_(pos, state, 3);
    }

    /** Flags: 1 tells the neighbours, 2 sends the block to clients. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = this.m_8055_(pos);
        if (old == state) return false;
        if (state.m_60795_()) this.blocks.remove(pos); else this.blocks.put(pos, state);
        old.m_60734_().m_6810_(old, this, pos, state, false);
        if (state.m_60734_() instanceof EntityBlock entityBlock) {
            BlockEntity blockEntity = this.blockEntities.get(pos);
            if (blockEntity == null) {
                blockEntity = entityBlock.m_142194_(pos, state);
                if (blockEntity != null) this.m_151523_(blockEntity);
            } else {
                blockEntity.m_155250_(state);
            }
        }
        state.m_60734_().m_6807_(state, this, pos, old, false);
        // Only bits 1 and 2 are read; the other bits Minecraft uses, such as keeping neighbour
        // shapes or marking moved blocks, have no effect here.
        if ((flags & 1) != 0) this.updateNeighborsAt(pos, state.m_60734_());
        if ((flags & 2) != 0) this.m_7260_(pos, old, state, flags);
        return true;
    }

    /**
     * The drop flag is ignored and no break effect is recorded; Minecraft plays the break effect
     * and, when the flag is true, drops the block's loot.
     */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        return this.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    public void m_151523_(BlockEntity blockEntity) {
        blockEntity.m_142339_(this);
        blockEntity.m_6339_();
        BlockEntity old = this.blockEntities.put(blockEntity.m_58899_(), blockEntity);
        if (old != null && old != blockEntity) old.m_7651_();
    }

    public void m_46747_(BlockPos pos) {
        BlockEntity blockEntity = this.blockEntities.remove(pos);
        if (blockEntity != null) blockEntity.m_7651_();
    }

    public void updateNeighborsAt(BlockPos pos, Block block) {
        for (Direction direction : Direction.values()) {
            BlockPos neighbour = pos.m_121945_(direction);
            this.m_8055_(neighbour).m_60690_(this, neighbour, block, pos, false);
        }
    }

    /** Marks the block for sending: clients get the block entity's update packet. */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        this.sentBlockUpdates.add(pos);
        BlockEntity blockEntity = this.m_7702_(pos);
        Object packet = blockEntity == null ? null : blockEntity.m_58483_();
        if (packet != null) this.sentPackets.add(packet);
    }

    /** The stand-in has no comparators to tell. */
    public void m_46717_(BlockPos pos, Block block) {
    }

    /** Sets the redstone power running into a position and tells that block and its neighbours. */
    public void setSignal(BlockPos pos, int power) {
        Block source = this.m_8055_(pos).m_60734_();
        if (power > 0) this.signals.put(pos, power); else this.signals.remove(pos);
        this.m_8055_(pos).m_60690_(this, pos, source, pos, false);
        this.updateNeighborsAt(pos, source);
    }

    public boolean m_46753_(BlockPos pos) {
        // Reads only power stored for this exact position by setSignal; unlike Minecraft, nothing
        // comes from redstone placed around it.
        return this.signals.getOrDefault(pos, 0) > 0;
    }

    public void setBrightness(LightLayer layer, BlockPos pos, int value) {
        this.light.computeIfAbsent(layer, l -> new HashMap<>()).put(pos, value);
    }

    public int m_45517_(LightLayer layer, BlockPos pos) {
        // Unset positions read as full sky light and no block light; Minecraft computes light from
        // the world.
        return this.light.getOrDefault(layer, Map.of()).getOrDefault(pos, layer == LightLayer.SKY ? 15 : 0);
    }

    public void m_186460_(BlockPos pos, Block block, int delay) {
        this.scheduledTicks.add(new ScheduledTick(pos, block, this.gameTime + delay));
    }

    public void m_46796_(int type, BlockPos pos, int data) {
        this.levelEvents.add(new int[]{type, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), data});
    }

    public void m_142346_(@Nullable Entity entity, GameEvent event, BlockPos pos) {
        this.gameEvents.add(event);
    }

    /** Adds the entity unless a listener of EntityJoinLevelEvent cancels it. */
    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        this.entities.add(entity);
        return true;
    }

    public List<Entity> getAllEntities() {
        return this.entities.stream().filter(Entity::m_6084_).toList();
    }

    public List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> predicate) {
        return this.entities.stream().filter(e -> e != except && e.m_6084_() && e.m_20191_().m_82381_(box) && predicate.test(e)).toList();
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> predicate) {
        return this.entities.stream().filter(type::isInstance).map(type::cast).filter(e -> e.m_6084_() && e.m_20191_().m_82381_(box) && predicate.test(e)).toList();
    }

    /** True when no solid block and no entity that collides meets the box. */
    public boolean m_45772_(AABB box) {
        for (int x = (int) Math.floor(box.f_82288_); x < box.f_82291_; x++)
            for (int y = (int) Math.floor(box.f_82289_); y < box.f_82292_; y++)
                for (int z = (int) Math.floor(box.f_82290_); z < box.f_82293_; z++)
                    if (this.m_8055_(new BlockPos(x, y, z)).hasCollision()) return false;
        return this.m_6249_(null, box, Entity::m_5829_).isEmpty();
    }

    /** One game tick: scheduled block ticks, entities, then block entity tickers. */
    public void tick() {
        this.gameTime++;
        List<ScheduledTick> due = this.scheduledTicks.stream().filter(t -> t.time <= this.gameTime).toList();
        this.scheduledTicks.removeAll(due);
        for (ScheduledTick tick : due) {
            BlockState state = this.m_8055_(tick.pos);
            if (state.m_60713_(tick.block)) tick.block.m_213897_(state, (net.minecraft.server.level.ServerLevel) this, tick.pos, this.f_46441_);
        }
        for (Entity entity : new ArrayList<>(this.entities)) {
            if (entity.m_6084_()) entity.m_8119_();
        }
        this.entities.removeIf(Entity::m_213877_);
        for (BlockEntity blockEntity : new ArrayList<>(this.blockEntities.values())) {
            if (!blockEntity.m_58901_()) this.tickBlockEntity(blockEntity);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T blockEntity) {
        BlockState state = this.m_8055_(blockEntity.m_58899_());
        if (state.m_60734_() instanceof EntityBlock entityBlock) {
            BlockEntityTicker<T> ticker = entityBlock.m_142354_(this, state, (net.minecraft.world.level.block.entity.BlockEntityType<T>) blockEntity.m_58903_());
            if (ticker != null) ticker.m_155252_(this, blockEntity.m_58899_(), state, blockEntity);
        }
    }

    private record ScheduledTick(BlockPos pos, Block block, long time) {
    }
}
