// Stand-in for the Bukkit API (org.bukkit.configuration.file): a configuration kept as YAML,
// read and written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    /** The file's values; an empty configuration where the file is absent or can't be read. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try {
                config.loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (IOException | RuntimeException e) {
                System.err.println("Cannot load " + file + ": " + e);
            }
        }
        return config;
    }

    public void loadFromString(String contents) {
        root.clear();
        Object values = new Yaml().load(contents);
        // A top level that is not a map gives an empty configuration here; Bukkit throws
        // InvalidConfigurationException.
        if (values instanceof Map) {
            root.putAll(sections((Map<?, ?>) values));
        }
    }

    /** YAML keys may be numbers or booleans; paths take them as text. */
    private static Map<String, Object> sections(Map<?, ?> values) {
        Map<String, Object> section = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            Object value = entry.getValue();
            section.put(String.valueOf(entry.getKey()), value instanceof Map ? sections((Map<?, ?>) value) : value);
        }
        return section;
    }

    @Override
    public String saveToString() {
        Map<String, Object> values = valuesToSave();
        if (values.isEmpty()) {
            return "";
        }
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options).dump(values);
    }
}
