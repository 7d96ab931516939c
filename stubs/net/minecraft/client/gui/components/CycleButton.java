// Stand-in for Minecraft 1.20.1 (client), written from this mod's calls.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

/** A button that steps through its values on each click, showing "name: value". */
public class CycleButton<T> extends AbstractWidget {
    private final Component name;
    private final List<T> values;
    private final Function<T, Component> valueText;
    private final OnValueChange<T> onValueChange;
    private int index;

    private CycleButton(int x, int y, int width, int height, Component name, List<T> values, int index,
                        Function<T, Component> valueText, OnValueChange<T> onValueChange) {
        super(x, y, width, height, label(name, valueText.apply(values.get(index))));
        this.name = name;
        this.values = values;
        this.index = index;
        this.valueText = valueText;
        this.onValueChange = onValueChange;
    }

    private static Component label(Component name, Component value) {
        return Component.m_237113_(name.getString() + ": " + value.getString());
    }

    public static Builder<Boolean> m_168916_(boolean initialValue) {
        return new Builder<Boolean>(value -> Component.m_237115_(value ? "options.on" : "options.off"))
                .m_168961_(Boolean.TRUE, Boolean.FALSE)
                .m_168948_(initialValue);
    }

    public static <T> Builder<T> m_168894_(Function<T, Component> valueText) {
        return new Builder<>(valueText);
    }

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        // Always steps forward; Minecraft steps back when Shift is held.
        index = (index + 1) % values.size();
        T value = values.get(index);
        m_93666_(label(name, valueText.apply(value)));
        onValueChange.m_168965_(this, value);
    }

    public interface OnValueChange<T> {
        void m_168965_(CycleButton<T> button, T value);
    }

    public static class Builder<T> {
        private final Function<T, Component> valueText;
        private List<T> values = List.of();
        private T initialValue;

        Builder(Function<T, Component> valueText) {
            this.valueText = valueText;
        }

        @SafeVarargs
        public final Builder<T> m_168961_(T... values) {
            this.values = List.of(values);
            return this;
        }

        public Builder<T> m_168948_(T initialValue) {
            this.initialValue = initialValue;
            return this;
        }

        public CycleButton<T> m_168936_(int x, int y, int width, int height, Component name, OnValueChange<T> onValueChange) {
            int index = Math.max(0, values.indexOf(initialValue));
            return new CycleButton<>(x, y, width, height, name, values, index, valueText, onValueChange);
        }
    }
}
