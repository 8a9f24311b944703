/*
 * Carries the first buy price and first sell price as strings, set once in the constructor.
 */
package com.valbetor.trade.event;

import com.valbetor.common.widget.event.EmptyEvent;

public class TradePriceEvent extends EmptyEvent {

    public String buyPrice1;
    public String sellPrice1;

    public TradePriceEvent(String buyPrice1, String sellPrice1) {
        this.buyPrice1 = buyPrice1;
        this.sellPrice1 = sellPrice1;
    }
}
