// Stand-in for Bukkit.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {
    protected Object root;

    private Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) value = value instanceof Map<?, ?> map ? map.get(key) : null;
        return value;
    }

    public String getString(String path, String def) { return get(path) == null ? def : "" + get(path); }
    /**
     * Only an Integer counts here; Bukkit accepts any Number.
     */
    public int getInt(String path, int def) { return get(path) instanceof Integer number ? number : def; }
}
