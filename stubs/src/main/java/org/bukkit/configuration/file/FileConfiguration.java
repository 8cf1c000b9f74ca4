// Stand-in for Bukkit's FileConfiguration, through SnakeYAML: a dotted path is one key; no header is kept.
package org.bukkit.configuration.file;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class FileConfiguration {
	private final Map<String, Object> defaults;
	private Map<String, Object> values = new LinkedHashMap<>();
	private boolean copyDefaults;

	public FileConfiguration(Map<String, Object> defaults) {
		this.defaults = defaults;
	}

	/**
	 * Returns the configuration itself; Bukkit returns a separate options object.
	 */
	public FileConfiguration options() {
		return this;
	}

	public void copyHeader(boolean copyHeader) {
	}

	public void copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
	}

	public void load(String file) throws IOException, InvalidConfigurationException {
		try (FileReader in = new FileReader(file)) {
			Map<String, Object> loaded = new Yaml().load(in);
			values = loaded == null ? new LinkedHashMap<>() : loaded;
		} catch (YAMLException e) {
			throw new InvalidConfigurationException();
		}
	}

	public void save(String file) throws IOException {
		Map<String, Object> saved = new LinkedHashMap<>(copyDefaults ? defaults : Map.of());
		saved.putAll(values);
		try (FileWriter out = new FileWriter(file)) {
			new Yaml().dump(saved, out);
		}
	}

	public void set(String path, Object value) {
		// A null value is stored and hides the default; Bukkit removes the key instead.
		values.put(path, value);
	}

	private Object get(String path) {
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}
}
