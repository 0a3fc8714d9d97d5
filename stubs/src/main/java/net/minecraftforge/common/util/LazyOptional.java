// Stand-in of the Minecraft/Forge API for running the mod here: a lazily made value that can be invalidated.
package net.minecraftforge.common.util;

import java.util.Optional;

import javax.annotation.Nullable;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    @Nullable
    private final NonNullSupplier<T> supplier;
    @Nullable
    private T value;
    private boolean valid = true;

    private LazyOptional(@Nullable NonNullSupplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(@Nullable NonNullSupplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    public static <T> LazyOptional<T> empty() {
        return EMPTY.cast();
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    @Nullable
    private T getValue() {
        if (!this.valid || this.supplier == null) return null;
        // Forge throws if the supplier gives null; here a null result is not cached, so the
        // supplier runs again on the next call.
        if (this.value == null) this.value = this.supplier.get();
        return this.value;
    }

    public boolean isPresent() { return this.getValue() != null; }

    public Optional<T> resolve() { return Optional.ofNullable(this.getValue()); }

    /**
     * Forge's map returns a LazyOptional, not an Optional.
     */
    public <U> Optional<U> map(NonNullFunction<? super T, ? extends U> mapper) {
        T value = this.getValue();
        return value == null ? Optional.empty() : Optional.ofNullable(mapper.apply(value));
    }

    public T orElse(T other) {
        T value = this.getValue();
        return value == null ? other : value;
    }

    public void invalidate() {
        if (this.supplier != null) this.valid = false;
    }
}
