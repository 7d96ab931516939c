// Stand-in for Minecraft Forge 47 (ForgeConfigSpec), written from this mod's calls; night-config holds the values.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Supplier;

/**
 * A list of value specs. A loaded config is corrected against them: a missing or wrongly typed
 * value takes its default, a number out of range is brought into its range, and each value gets
 * its comment; a file config is then saved.
 */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedConfig childConfig;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /**
     * Saves a file config each time and keeps keys not in the spec; Forge saves only after a
     * correction and removes unknown keys.
     */
    public void acceptConfig(CommentedConfig data) {
        for (ConfigValue<?> value : values) {
            Object raw = data.get(value.path);
            Object corrected = value.correct(raw);
            if (!Objects.equals(raw, corrected)) {
                data.set(value.path, corrected);
            }
            data.setComment(value.path, value.comment);
        }
        this.childConfig = data;
        if (data instanceof FileConfig file) {
            file.save();
        }
    }

    public boolean isLoaded() {
        return childConfig != null;
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            this.comment = " " + String.join("\n ", lines);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            value.comment = comment;
            comment = null;
            values.add(value);
            return value;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return add(new ConfigValue<>(path, defaultValue));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, defaultValue, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path, defaultValue, min, max));
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String path, E defaultValue) {
            return add(new EnumValue<>(path, defaultValue));
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(values));
            values.forEach(value -> value.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        final String path;
        protected final T defaultValue;
        String comment;
        ForgeConfigSpec spec;

        ConfigValue(String path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
        }

        /** The value as stored; as in Forge's development environment, none before the config is loaded. */
        @Override
        public T get() {
            if (spec == null || spec.childConfig == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            // Reads the stored value on every call; Forge caches it until the config reloads.
            return convert(spec.childConfig.get(path));
        }

        /** Sets the value in the loaded config, which an autosaving file config writes at once. */
        public void set(T value) {
            if (spec == null || spec.childConfig == null) {
                throw new IllegalStateException("Cannot set config value before config is loaded.");
            }
            spec.childConfig.set(path, value instanceof Enum<?> e ? e.name() : value);
        }

        @SuppressWarnings("unchecked")
        protected T convert(Object raw) {
            return (T) raw;
        }

        protected Object correct(Object raw) {
            return defaultValue.getClass().isInstance(raw) ? raw : defaultValue;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(String path, int defaultValue, int min, int max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        protected Integer convert(Object raw) {
            return ((Number) raw).intValue();
        }

        @Override
        protected Object correct(Object raw) {
            if (!(raw instanceof Number number)) return defaultValue;
            return (int) Math.max(min, Math.min(max, number.longValue()));
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min;
        private final double max;

        DoubleValue(String path, double defaultValue, double min, double max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        protected Double convert(Object raw) {
            return ((Number) raw).doubleValue();
        }

        @Override
        protected Object correct(Object raw) {
            if (!(raw instanceof Number number)) return defaultValue;
            return Math.max(min, Math.min(max, number.doubleValue()));
        }
    }

    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        EnumValue(String path, E defaultValue) {
            super(path, defaultValue);
        }

        @Override
        protected E convert(Object raw) {
            return Enum.valueOf(defaultValue.getDeclaringClass(), raw.toString().toUpperCase(Locale.ROOT));
        }

        @Override
        protected Object correct(Object raw) {
            if (raw != null) {
                for (E constant : defaultValue.getDeclaringClass().getEnumConstants()) {
                    if (constant.name().equalsIgnoreCase(raw.toString())) return constant.name();
                }
            }
            return defaultValue.name();
        }
    }
}
