package com.brilavel.camuflaje.mcpe.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Edits the game's options.txt, made of "key:value" lines. The game uses custom.png as the skin
 * when the skin type line reads Standard_Custom.
 */
public class OptionsFileEditor {
    private static final String SKIN_TYPE = "game_skintypefull:";

    public static String[] readOptions(String path) throws IOException {
        List<String> lines = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new FileReader(path));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } finally {
            reader.close();
        }
        return lines.toArray(new String[0]);
    }

    /**
     * Writes the lines back with the skin type set to Standard_Custom, replacing the skin type line
     * or adding one when there is none.
     */
    public static void writeOptions(String path, String[] options) throws IOException {
        StringBuilder text = new StringBuilder();
        boolean skinTypeSet = false;
        for (String line : options) {
            if (line.startsWith(SKIN_TYPE)) {
                line = SKIN_TYPE + "Standard_Custom";
                skinTypeSet = true;
            }
            text.append(line).append('\n');
        }
        if (!skinTypeSet) {
            text.append(SKIN_TYPE).append("Standard_Custom\n");
        }
        FileWriter writer = new FileWriter(path);
        try {
            writer.write(text.toString());
        } finally {
            writer.close();
        }
    }
}
