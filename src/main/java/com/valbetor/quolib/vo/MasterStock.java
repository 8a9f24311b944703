/*
 * Parses a pipe-separated text record into a stock with name, id, type and raw price and change
 * strings, and turns those strings into display text when they are read. getMaster splits the
 * record, requires at least six pieces and passes them to the constructor in a fixed order.
 * Setters store raw strings. The price and change getters reformat them on every call and show
 * "--" when a value is empty.
 */
package com.valbetor.quolib.vo;

import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;

public class MasterStock {

    private String name;
    private String assetId;
    private int type;
    private String price;
    private String change;
    private String changePct;

    public MasterStock(String name, String assetId, int type, String price, String change, String changePct) {
        this.name = name;
        this.assetId = assetId;
        this.type = type;
        this.price = price;
        this.change = change;
        this.changePct = changePct;
    }

    public static MasterStock getMaster(String item) {

        if (JFUtils.isEmpty(item)) {
            return null;
        }

        // String.split drops trailing empty pieces, so "A1|Name|1|9.8||" yields four pieces and
        // the check below returns null.
        String[] data = item.split("\\|");

        if (data == null || data.length < 6) {
            return null;
        }

        // Record order is assetId, name, type, price, change, changePct. For
        // "A1|Name|2|9.8|0.1|1.0", assetId is "A1" and name is "Name". Pieces after the sixth are
        // ignored.
        return new MasterStock(data[1], data[0], JFUtils.parseInt(data[2]), data[3], data[4], data[5]);
    }

    public String getAssetId() {
        return assetId;
    }

    public String getChange() {
        if (JFUtils.isEmpty(change)) {
            return "--";
        } else {
            // Only a value that parses above zero gets a "+". Zero or a negative value gets no
            // added prefix.
            return (JFUtils.parseDouble(change) > 0 ? "+" : "") + NumberUtils.format(change, 3, true);
        }
    }

    public String getChangePct() {
        if (JFUtils.isEmpty(changePct)) {
            return "--";
        } else {
            return (JFUtils.parseDouble(changePct) > 0 ? "+" : "") + NumberUtils.formatPercent(changePct, 2, true);
        }
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        if (JFUtils.isEmpty(price)) {
            return "--";
        } else {
            return NumberUtils.format(price, 3, true);
        }
    }

    public int getType() {
        return type;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public void setChangePct(String changePct) {
        this.changePct = changePct;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setType(int type) {
        this.type = type;
    }
}
