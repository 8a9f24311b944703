package com.norvero.quantify;

import com.norvero.quantify.chart_base_entity.BarEntry;
import com.norvero.quantify.chart_base_entity.Candle;
import com.norvero.quantify.chart_base_entity.Entry;
import com.norvero.quantify.entity.BollEntity;
import com.norvero.quantify.entity.DMA;
import com.norvero.quantify.entity.EMAEntity;
import com.norvero.quantify.entity.EntryType;
import com.norvero.quantify.entity.MACDEntity;
import com.norvero.quantify.entity.VolMa;

import java.util.ArrayList;
import java.util.List;

/**
 * Computes technical indicators from a series of bars (oldest first). Unless stated otherwise a
 * result holds one value per bar; bars before a full period use the bars available so far.
 */
public class ChartDataCalculateUtils {

    private final List<Candle> candles;

    public ChartDataCalculateUtils(List<Candle> candles) {
        this.candles = candles == null ? new ArrayList<Candle>() : candles;
    }

    private double[] closes() {
        double[] v = new double[candles.size()];
        for (int i = 0; i < v.length; i++) v[i] = candles.get(i).Close;
        return v;
    }

    private double[] volumes() {
        double[] v = new double[candles.size()];
        for (int i = 0; i < v.length; i++) v[i] = candles.get(i).Volume;
        return v;
    }

    /** Simple moving average; before a full period, the mean of the values so far. */
    static double[] ma(double[] v, int n) {
        double[] out = new double[v.length];
        double sum = 0;
        for (int i = 0; i < v.length; i++) {
            sum += v[i];
            if (i >= n) sum -= v[i - n];
            out[i] = sum / Math.min(i + 1, n);
        }
        return out;
    }

    /** Exponential moving average with alpha 2 / (n + 1), seeded with the first value. */
    static double[] ema(double[] v, int n) {
        double[] out = new double[v.length];
        double a = 2.0 / (n + 1);
        for (int i = 0; i < v.length; i++) {
            out[i] = i == 0 ? v[0] : a * v[i] + (1 - a) * out[i - 1];
        }
        return out;
    }

    private static List<String> strings(double[] v) {
        List<String> out = new ArrayList<>(v.length);
        for (double d : v) out.add(String.valueOf((float) d));
        return out;
    }

    private static List<Entry> entries(double[] v, int from, int xOffset) {
        List<Entry> out = new ArrayList<>();
        for (int i = from; i < v.length; i++) out.add(new Entry(i + xOffset, (float) v[i]));
        return out;
    }

    private double highest(int from, int to) {
        double h = candles.get(from).High;
        for (int i = from + 1; i <= to; i++) h = Math.max(h, candles.get(i).High);
        return h;
    }

    private double lowest(int from, int to) {
        double l = candles.get(from).Low;
        for (int i = from + 1; i <= to; i++) l = Math.min(l, candles.get(i).Low);
        return l;
    }

    /** MA 5, 10 and 20 of the close (the MA30 list holds the 30-bar close average). */
    public VolMa getMa() {
        double[] c = closes();
        return new VolMa(strings(ma(c, 5)), strings(ma(c, 10)), strings(ma(c, 20)), strings(ma(c, 30)));
    }

    /** MA 5, 10, 20 and 30 of the volume. */
    public VolMa getVolMa() {
        double[] v = volumes();
        return new VolMa(strings(ma(v, 5)), strings(ma(v, 10)), strings(ma(v, 20)), strings(ma(v, 30)));
    }

    /** EMA of the close for each period, named by the period ("5", "10", ...). */
    public EMAEntity getEMA(List<Integer> periods) {
        EMAEntity entity = new EMAEntity();
        double[] c = closes();
        for (Integer n : periods) {
            entity.emaDataList.add(new EntryType(String.valueOf(n), entries(ema(c, n), 0, 0)));
        }
        return entity;
    }

    /**
     * MACD with the given fast, slow and signal periods; 0 (or less) takes the usual 12, 26, 9.
     * bar = 2 * (diff - dea).
     */
    public MACDEntity getMACD(int fast, int slow, int signal) {
        fast = fast > 0 ? fast : 12;
        slow = slow > 0 ? slow : 26;
        signal = signal > 0 ? signal : 9;
        double[] c = closes();
        double[] f = ema(c, fast), s = ema(c, slow);
        double[] diff = new double[c.length];
        for (int i = 0; i < c.length; i++) diff[i] = f[i] - s[i];
        double[] dea = ema(diff, signal);
        MACDEntity entity = new MACDEntity();
        for (int i = 0; i < c.length; i++) {
            entity.diff.add(new Entry(i, (float) diff[i]));
            entity.dea.add(new Entry(i, (float) dea[i]));
            entity.bar.add(new BarEntry(i, (float) (2 * (diff[i] - dea[i]))));
        }
        return entity;
    }

    /**
     * Bollinger bands: mid = MA(close, n), up/down = mid +/- k * standard deviation over n bars.
     * The lists start at bar n - 1 (the first with a full period).
     */
    public BollEntity getBollData(int n, int k) {
        BollEntity entity = new BollEntity();
        double[] c = closes();
        for (int i = n - 1; i < c.length; i++) {
            double sum = 0;
            for (int j = i - n + 1; j <= i; j++) sum += c[j];
            double mid = sum / n;
            double var = 0;
            for (int j = i - n + 1; j <= i; j++) var += (c[j] - mid) * (c[j] - mid);
            double sd = Math.sqrt(var / n);
            entity.midList.add(new Entry(i, (float) mid));
            entity.upList.add(new Entry(i, (float) (mid + k * sd)));
            entity.downList.add(new Entry(i, (float) (mid - k * sd)));
        }
        return entity;
    }

    /**
     * KDJ: RSV = (C - LLV(L, n)) / (HHV(H, n) - LLV(L, n)) * 100, K = SMA(RSV, m1), D = SMA(K, m2)
     * (weight 1), J = 3K - 2D; K and D start at 50. Returns [K, D, J]; xOffset is added to x.
     */
    public List<List<Entry>> getKDJ(int n, int m1, int m2, int xOffset) {
        List<Entry> kl = new ArrayList<>(), dl = new ArrayList<>(), jl = new ArrayList<>();
        double k = 50, d = 50;
        for (int i = 0; i < candles.size(); i++) {
            int from = Math.max(0, i - n + 1);
            double h = highest(from, i), l = lowest(from, i);
            double rsv = h == l ? 50 : (candles.get(i).Close - l) / (h - l) * 100;
            k = ((m1 - 1) * k + rsv) / m1;
            d = ((m2 - 1) * d + k) / m2;
            kl.add(new Entry(i + xOffset, (float) k));
            dl.add(new Entry(i + xOffset, (float) d));
            jl.add(new Entry(i + xOffset, (float) (3 * k - 2 * d)));
        }
        List<List<Entry>> out = new ArrayList<>();
        out.add(kl);
        out.add(dl);
        out.add(jl);
        return out;
    }

    /** Williams %R over n bars: (HHV(H, n) - C) / (HHV(H, n) - LLV(L, n)) * 100. */
    public List<Entry> getWR(int n, int xOffset) {
        List<Entry> out = new ArrayList<>();
        for (int i = 0; i < candles.size(); i++) {
            int from = Math.max(0, i - n + 1);
            double h = highest(from, i), l = lowest(from, i);
            double wr = h == l ? 0 : (h - candles.get(i).Close) / (h - l) * 100;
            out.add(new Entry(i + xOffset, (float) wr));
        }
        return out;
    }

    /**
     * Parabolic SAR with acceleration step and maximum; the trend and first SAR come from the
     * first n bars, which all carry that first SAR.
     */
    public List<Entry> getSARLineDatas(float step, float max, int n, int xOffset) {
        List<Entry> out = new ArrayList<>();
        int size = candles.size();
        if (size == 0) return out;
        n = Math.max(1, Math.min(n, size));
        boolean up = candles.get(n - 1).Close >= candles.get(0).Close;
        double sar = up ? lowest(0, n - 1) : highest(0, n - 1);
        double ep = up ? highest(0, n - 1) : lowest(0, n - 1);
        double af = step;
        for (int i = 0; i < n; i++) out.add(new Entry(i + xOffset, (float) sar));
        for (int i = n; i < size; i++) {
            Candle c = candles.get(i);
            sar = sar + af * (ep - sar);
            if (up) {
                sar = Math.min(sar, Math.min(candles.get(i - 1).Low, candles.get(Math.max(0, i - 2)).Low));
                if (c.Low < sar) {
                    up = false;
                    sar = ep;
                    ep = c.Low;
                    af = step;
                } else if (c.High > ep) {
                    ep = c.High;
                    af = Math.min(af + step, max);
                }
            } else {
                sar = Math.max(sar, Math.max(candles.get(i - 1).High, candles.get(Math.max(0, i - 2)).High));
                if (c.High > sar) {
                    up = true;
                    sar = ep;
                    ep = c.High;
                    af = step;
                } else if (c.Low < ep) {
                    ep = c.Low;
                    af = Math.min(af + step, max);
                }
            }
            out.add(new Entry(i + xOffset, (float) sar));
        }
        return out;
    }

    /** AR(26) = sum(H - O) / sum(O - L) * 100. */
    public List<String> getAR() {
        int n = 26;
        double[] out = new double[candles.size()];
        for (int i = 0; i < out.length; i++) {
            double up = 0, down = 0;
            for (int j = Math.max(0, i - n + 1); j <= i; j++) {
                Candle c = candles.get(j);
                up += c.High - c.Open;
                down += c.Open - c.Low;
            }
            out[i] = down == 0 ? 0 : up / down * 100;
        }
        return strings(out);
    }

    /** BR(26) = sum(max(0, H - previous C)) / sum(max(0, previous C - L)) * 100. */
    public List<String> getBR() {
        int n = 26;
        double[] out = new double[candles.size()];
        for (int i = 0; i < out.length; i++) {
            double up = 0, down = 0;
            for (int j = Math.max(1, i - n + 1); j <= i; j++) {
                Candle c = candles.get(j);
                double prev = candles.get(j - 1).Close;
                up += Math.max(0, c.High - prev);
                down += Math.max(0, prev - c.Low);
            }
            out[i] = down == 0 ? 0 : up / down * 100;
        }
        return strings(out);
    }

    /** DMA(10, 50, 10). */
    public DMA getDMA() {
        double[] c = closes();
        double[] s = ma(c, 10), l = ma(c, 50);
        double[] ddd = new double[c.length];
        for (int i = 0; i < c.length; i++) ddd[i] = s[i] - l[i];
        return new DMA(strings(ddd), strings(ma(ddd, 10)));
    }
}
