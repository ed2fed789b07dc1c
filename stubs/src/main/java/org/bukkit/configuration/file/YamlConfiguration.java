/* Stand-in for the Bukkit server API, not the real thing: only what MultiLobby calls. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/** Reads and writes YAML through SnakeYAML. */
public class YamlConfiguration extends FileConfiguration {
	@Override
	@SuppressWarnings("unchecked")
	public void load(Reader reader) throws IOException, InvalidConfigurationException {
		Object data;
		try {
			data = new Yaml().load(reader);
		} catch (YAMLException e) {
			// Only the parser's message is kept here, with the YAMLException itself dropped,
			// whereas Bukkit passes that exception on as the cause.
			throw new InvalidConfigurationException(e.getMessage());
		}
		if (data != null && !(data instanceof Map)) {
			throw new InvalidConfigurationException("Not a YAML map: " + data);
		}
		map = data == null ? new LinkedHashMap<String, Object>() : (Map<String, Object>) data;
	}

	@Override
	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(copyDefaults ? withDefaults() : map, writer);
		}
	}
}
