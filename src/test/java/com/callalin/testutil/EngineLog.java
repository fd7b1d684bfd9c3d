/*
 * Each query rereads the whole file, so a test calls mark() before acting and then since() or
 * has() look only at the lines past that count, ignoring what earlier steps logged. A missing file
 * counts as no lines, which makes the first mark 0.
 */
package com.callalin.testutil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** Reads the lines the engine stand-in appends to $MAPLELIVEN_LOG: what reached the engine. */
public final class EngineLog {
	private static Path file() {
		return Paths.get(System.getenv("MAPLELIVEN_LOG"));
	}

	public static List<String> all() {
		try {
			return Files.exists(file()) ? Files.readAllLines(file(), StandardCharsets.UTF_8) : new ArrayList<>();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static int mark() {
		return all().size();
	}

	public static List<String> since(int mark) {
		List<String> lines = all();
		// A mark beyond the current size is clamped, giving an empty list instead of an exception.
		return new ArrayList<>(lines.subList(Math.min(mark, lines.size()), lines.size()));
	}

	public static boolean has(int mark, String text) {
		for (String line : since(mark))
			if (line.contains(text))
				return true;
		return false;
	}
}
