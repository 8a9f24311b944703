package com.norvero.quantify;

import static org.junit.Assert.assertEquals;

import com.norvero.quantify.chart_base_entity.Candle;
import com.norvero.quantify.chart_base_entity.Entry;
import com.norvero.quantify.entity.BollEntity;
import com.norvero.quantify.entity.MACDEntity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ChartDataCalculateUtilsTest {

    /** Bars with close 1..n, high close + 1, low close - 1. */
    private static ChartDataCalculateUtils bars(int n) {
        List<Candle> candles = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            Candle c = new Candle();
            c.Open = i;
            c.Close = i;
            c.High = i + 1;
            c.Low = i - 1;
            c.Volume = 100 * i;
            candles.add(c);
        }
        return new ChartDataCalculateUtils(candles);
    }

    @Test
    public void movingAveragesOfCloseAndVolume() {
        ChartDataCalculateUtils utils = bars(6);
        // MA5 of closes 1..5 = 3, of 2..6 = 4; the first bar averages what exists.
        assertEquals("1.0", utils.getMa().getMa5List().get(0));
        assertEquals("3.0", utils.getMa().getMa5List().get(4));
        assertEquals("4.0", utils.getMa().getMa5List().get(5));
        assertEquals("400.0", utils.getVolMa().getMa5List().get(5));
    }

    @Test
    public void macdFollowsEmaDifference() {
        MACDEntity macd = bars(6).getMACD(0, 0, 0);
        assertEquals(6, macd.bar.size());
        // Bar 2: EMA12 = 1 + 2/13, EMA26 = 1 + 2/27, DEA = 0.2 * DIFF, bar = 2 * (DIFF - DEA).
        double diff = 2.0 / 13 - 2.0 / 27;
        assertEquals(diff, macd.diff.get(1).getY(), 1e-5);
        assertEquals(0.2 * diff, macd.dea.get(1).getY(), 1e-5);
        assertEquals(2 * (diff - 0.2 * diff), macd.bar.get(1).getY(), 1e-5);
        assertEquals(0, macd.diff.get(0).getY(), 1e-9);
    }

    @Test
    public void bollStartsAtFullPeriod() {
        BollEntity boll = bars(20).getBollData(20, 2);
        assertEquals(1, boll.midList.size());
        // Closes 1..20: mean 10.5, population variance (20^2 - 1) / 12.
        double sd = Math.sqrt(399.0 / 12);
        assertEquals(10.5, boll.midList.get(0).getY(), 1e-4);
        assertEquals(10.5 + 2 * sd, boll.upList.get(0).getY(), 1e-4);
        assertEquals(10.5 - 2 * sd, boll.downList.get(0).getY(), 1e-4);
    }

    @Test
    public void kdjFromRsv() {
        List<List<Entry>> kdj = bars(2).getKDJ(9, 3, 3, 0);
        // Bar 1: RSV = (1 - 0) / (2 - 0) = 50 -> K = D = J = 50.
        assertEquals(50, kdj.get(0).get(0).getY(), 1e-4);
        // Bar 2: RSV = (2 - 0) / (3 - 0) * 100; K = (2 * 50 + RSV) / 3, D = (2 * 50 + K) / 3.
        double rsv = 200.0 / 3;
        double k = (100 + rsv) / 3, d = (100 + k) / 3;
        assertEquals(k, kdj.get(0).get(1).getY(), 1e-3);
        assertEquals(d, kdj.get(1).get(1).getY(), 1e-3);
        assertEquals(3 * k - 2 * d, kdj.get(2).get(1).getY(), 1e-3);
    }
}
