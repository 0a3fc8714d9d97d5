// Stand-in of the Minecraft/Forge API for running the mod here: an entity: position, box, motion, removal and saving.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public abstract class Entity extends CapabilityProvider<Entity> {
    private static int nextId;

    private final EntityType<?> type;
    private final int id = ++nextId;
    public Level f_19853_;
    private double x;
    private double y;
    private double z;
    private AABB bb;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float xRot;
    private boolean removed;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.f_19853_ = level;
        this.m_6034_(0.0D, 0.0D, 0.0D);
    }

    public int m_19879_() { return this.id; }
    public EntityType<?> m_6095_() { return this.type; }

    public double m_20185_() { return this.x; }
    public double m_20186_() { return this.y; }
    public double m_20189_() { return this.z; }
    public Vec3 m_20182_() { return new Vec3(this.x, this.y, this.z); }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        double w = this.type.m_20678_() / 2.0D;
        this.bb = new AABB(x - w, y, z - w, x + w, y + this.type.m_20679_(), z + w);
    }

    public AABB m_20191_() { return this.bb; }

    public BlockPos m_20183_() { return new BlockPos(this.x, this.y, this.z); }

    public Vec3 m_20184_() { return this.deltaMovement; }
    public void m_20256_(Vec3 motion) { this.deltaMovement = motion; }

    public float m_146909_() { return this.xRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }

    /** One tick: the entity moves by its motion (the stand-in has no gravity or friction). */
    public void m_8119_() {
        if (this.deltaMovement.m_82556_() > 0.0D) {
            this.m_6034_(this.x + this.deltaMovement.f_82479_, this.y + this.deltaMovement.f_82480_, this.z + this.deltaMovement.f_82481_);
        }
    }

    public void m_146870_() { this.removed = true; }
    public void m_6074_() { this.m_146870_(); }
    public boolean m_213877_() { return this.removed; }
    public boolean m_6084_() { return !this.removed; }

    public boolean m_5833_() { return false; }
    public boolean m_5829_() { return false; }

    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    @Nullable
    public ItemEntity m_19998_(ItemLike item) {
        return this.m_19983_(new ItemStack(item));
    }

    /**
     * Unlike Minecraft, this spawns the drop on the client side too and sets no pickup delay.
     */
    @Nullable
    public ItemEntity m_19983_(ItemStack stack) {
        if (stack.m_41619_()) return null;
        ItemEntity entity = new ItemEntity(this.f_19853_, this.x, this.y, this.z, stack);
        this.f_19853_.m_7967_(entity);
        return entity;
    }

    /**
     * This saves only the X, Y and Z doubles before the subclass data, whereas Minecraft writes
     * the position as a Pos list, plus motion, rotation, UUID and more.
     */
    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128347_("X", this.x);
        tag.m_128347_("Y", this.y);
        tag.m_128347_("Z", this.z);
        this.m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        this.m_6034_(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"));
        this.m_7378_(tag);
    }

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    public abstract Packet<?> m_5654_();
}
