package com.valbetor.usercenter.view.gestural_shpae.utils;

import com.valbetor.usercenter.view.gestural_shpae.GesturalShapeView;

import java.util.List;

/**
 * Turns a drawn gesture into the text that is stored and compared.
 */
public class SPUtil {

    /**
     * One digit per cell, 1..9 in reading order (row * 3 + column + 1), so the text is as long as
     * the pattern; "" for none.
     */
    public static String patternToString(List<GesturalShapeView.Cell> pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(pattern.size());
        for (GesturalShapeView.Cell cell : pattern) {
            sb.append(cell.getRow() * 3 + cell.getColumn() + 1);
        }
        return sb.toString();
    }
}
