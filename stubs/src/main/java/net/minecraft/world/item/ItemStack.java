// Stand-in of the Minecraft/Forge API for running the mod here: a stack of items with an optional tag.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);

    @Nullable
    private final Item item;
    private int count;
    @Nullable
    private CompoundTag tag;

    public ItemStack(@Nullable ItemLike item) {
        this(item, 1);
    }

    public ItemStack(@Nullable ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public static ItemStack m_41712_(CompoundTag tag) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(tag.m_128461_("id")));
        if (item == null) return f_41583_;
        ItemStack stack = new ItemStack(item, tag.m_128445_("Count"));
        if (tag.m_128441_("tag")) stack.tag = tag.m_128469_("tag");
        return stack;
    }

    public CompoundTag m_41739_(CompoundTag tag) {
        tag.m_128359_("id", String.valueOf(ForgeRegistries.ITEMS.getKey(this.m_41720_())));
        tag.m_128344_("Count", (byte) this.count);
        if (this.tag != null) tag.m_128365_("tag", this.tag.m_6426_());
        return tag;
    }

    public boolean m_41619_() {
        return this == f_41583_ || this.item == null || this.item == Items.f_41852_ || this.count <= 0;
    }

    public Item m_41720_() { return this.m_41619_() ? Items.f_41852_ : this.item; }
    public boolean m_150930_(Item item) { return this.m_41720_() == item; }
    public int m_41613_() { return this.m_41619_() ? 0 : this.count; }
    public void m_41764_(int count) { this.count = count; }
    public void m_41769_(int n) { this.m_41764_(this.count + n); }
    public void m_41774_(int n) { this.m_41769_(-n); }
    public int m_41741_() { return this.m_41720_().m_41459_(); }
    /**
     * Checks only the stack size, unlike Minecraft, which also treats a damaged stack of a
     * damageable item as not stackable.
     */
    public boolean m_41753_() { return this.m_41741_() > 1; }
    public int m_41773_() { return this.tag == null ? 0 : this.tag.m_128451_("Damage"); }

    public ItemStack m_41777_() {
        if (this.m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(this.item, this.count);
        if (this.tag != null) copy.tag = this.tag.m_6426_();
        return copy;
    }

    public ItemStack m_41620_(int n) {
        int taken = Math.min(n, this.count);
        ItemStack part = this.m_41777_();
        part.m_41764_(taken);
        this.m_41774_(taken);
        return part;
    }

    @Nullable
    public CompoundTag m_41783_() { return this.tag; }
    public boolean m_41782_() { return this.tag != null; }
    public void m_41751_(@Nullable CompoundTag tag) { this.tag = tag; }

    public CompoundTag m_41784_() {
        if (this.tag == null) this.tag = new CompoundTag();
        return this.tag;
    }

    public static boolean m_41658_(ItemStack a, ItemStack b) {
        if (a.m_41619_() && b.m_41619_()) return true;
        if (a.m_41619_() || b.m_41619_()) return false;
        return a.tag == null ? b.tag == null : a.tag.equals(b.tag);
    }

    public boolean m_41788_() {
        return this.tag != null && this.tag.m_128469_("display").m_128441_("Name");
    }

    public Component m_41786_() {
        return this.m_41788_() ? Component.m_237113_(this.tag.m_128469_("display").m_128461_("Name")) : Component.m_237115_(this.m_41720_().m_5524_());
    }

    public ItemStack m_41714_(Component name) {
        CompoundTag display = this.m_41784_().m_128469_("display");
        // Stores the name's plain text, unlike Minecraft, which stores it as JSON text; m_41786_
        // reads it back as literal text, so any styling on the name is lost.
        display.m_128359_("Name", name.getString());
        this.tag.m_128365_("display", display);
        return this;
    }

    @Override
    public String toString() { return this.m_41613_() + " " + this.m_41720_(); }
}
