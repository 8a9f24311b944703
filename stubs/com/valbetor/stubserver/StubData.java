/*
 * Stands in for the broker's servers (stand-in, not the product's code): reads the seed data files
 * of the stand-in servers from stubs/data (relative to the working directory or one of its parents).
 */
package com.valbetor.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class StubData {

    private StubData() {
    }

    static File file(String name) {
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/data/" + name);
            if (f.isFile()) {
                return f;
            }
        }
        throw new IllegalStateException("stand-in data file stubs/data/" + name + " not found from " + new File("").getAbsolutePath());
    }

    static String text(String name) {
        try {
            return new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonElement json(String name) {
        return JsonParser.parseString(text(name));
    }

    /** Rows of a CSV file (no quoting) keyed by its header. */
    static List<Map<String, String>> csv(String name) {
        List<Map<String, String>> rows = new ArrayList<>();
        String[] lines = text(name).split("\r?\n");
        String[] head = lines[0].split(",");
        for (int i = 1; i < lines.length; i++) {
            if (lines[i].trim().isEmpty()) {
                continue;
            }
            String[] cells = lines[i].split(",", -1);
            Map<String, String> row = new HashMap<>();
            for (int c = 0; c < head.length; c++) {
                row.put(head[c].trim(), c < cells.length ? cells[c].trim() : "");
            }
            rows.add(row);
        }
        return rows;
    }
}
