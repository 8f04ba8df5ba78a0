// Stands in for the app's real server: the image side of the stand-in (generated ID-card and face
// images, and image similarity used for its OCR and face comparison).
package sfrz.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;
import javax.imageio.ImageIO;

/** Deterministic test images made from a seed, and a grey-level similarity score. */
final class SfrzImages {
    static final int CARD_W = 856, CARD_H = 540;
    /** Face region on the card (x, y, w, h). */
    static final int FX = 620, FY = 110, FW = 160, FH = 200;

    private SfrzImages() {
    }

    /** A smooth seed field: six low-frequency cosine waves over the w x h area, painted as grey tones lo..hi. */
    static void paintField(BufferedImage img, long seed, int x, int y, int w, int h, int lo, int hi, int tint) {
        Random r = new Random(seed);
        double[][] waves = new double[6][];
        for (int i = 0; i < waves.length; i++) {
            int fx = r.nextInt(5) - 2, fy = 1 + r.nextInt(2);
            waves[i] = new double[] {i % 2 == 0 ? fx : fy, i % 2 == 0 ? fy : fx, r.nextDouble() * 2 * Math.PI, 0.5 + r.nextDouble()};
        }
        for (int py = 0; py < h; py++) {
            for (int px = 0; px < w; px++) {
                double v = 0, norm = 0;
                for (double[] wv : waves) {
                    v += wv[3] * Math.cos(2 * Math.PI * (wv[0] * px / w + wv[1] * py / h) + wv[2]);
                    norm += wv[3];
                }
                int g = (int) (lo + (hi - lo) * (0.5 + v / norm));
                img.setRGB(x + px, y + py, (clamp(g + tint) << 16) | (clamp(g) << 8) | clamp(g - tint));
            }
        }
    }

    /** The registered card: a pale seed field, dark text bars whose lengths come from the seed, the face. */
    static BufferedImage card(long seed) {
        BufferedImage img = new BufferedImage(CARD_W, CARD_H, BufferedImage.TYPE_INT_RGB);
        paintField(img, seed, 0, 0, CARD_W, CARD_H, 110, 255, -8);
        Graphics2D g = img.createGraphics();
        Random r = new Random(seed);
        g.setColor(new Color(40, 40, 48));
        for (int i = 0; i < 6; i++) {
            g.fillRect(60, 90 + i * 60, 120 + r.nextInt(360), 22);
        }
        g.dispose();
        paintField(img, seed * 31 + 7, FX, FY, FW, FH, 20, 235, 20);
        return img;
    }

    /** A face photo of the person: the same face pattern, larger. */
    static BufferedImage facePhoto(long seed) {
        BufferedImage img = new BufferedImage(240, 300, BufferedImage.TYPE_INT_RGB);
        paintField(img, seed * 31 + 7, 0, 0, 240, 300, 28, 243, 20);
        return img;
    }

    /** A small advert banner: seed-coloured gradient bands. */
    static BufferedImage banner(long seed) {
        BufferedImage img = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Random r = new Random(seed);
        Color a = new Color(r.nextInt(256), r.nextInt(256), r.nextInt(256));
        for (int x = 0; x < 320; x += 8) {
            g.setColor(new Color(clamp(a.getRed() * x / 320 + 60), clamp(a.getGreen()), clamp(a.getBlue() - x / 4)));
            g.fillRect(x, 0, 8, 160);
        }
        g.setColor(Color.WHITE);
        g.fillOval(20 + r.nextInt(200), 30, 80, 80);
        g.dispose();
        return img;
    }

    static byte[] jpeg(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (!ImageIO.write(img, "jpg", out)) {
                throw new IOException("no JPEG writer");
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Decodes image bytes; null when they are no readable image. */
    static BufferedImage read(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Box-averaged grey levels of the image on a w x h grid. */
    static double[] grey(BufferedImage img, int w, int h) {
        double[] out = new double[w * h];
        int iw = img.getWidth(), ih = img.getHeight();
        for (int gy = 0; gy < h; gy++) {
            for (int gx = 0; gx < w; gx++) {
                int x0 = gx * iw / w, x1 = Math.max(x0 + 1, (gx + 1) * iw / w);
                int y0 = gy * ih / h, y1 = Math.max(y0 + 1, (gy + 1) * ih / h);
                double sum = 0;
                for (int y = y0; y < y1; y++) {
                    for (int x = x0; x < x1; x++) {
                        int p = img.getRGB(x, y);
                        sum += 0.299 * ((p >> 16) & 255) + 0.587 * ((p >> 8) & 255) + 0.114 * (p & 255);
                    }
                }
                out[gy * w + gx] = sum / ((x1 - x0) * (y1 - y0));
            }
        }
        return out;
    }

    /**
     * Similarity in [0, 1]: both images are reduced to w x h grey levels, each normalised to zero
     * mean and unit spread; the score is 1 - (mean absolute difference) / 2. A flat image scores 0.
     */
    static double similarity(BufferedImage a, BufferedImage b, int w, int h) {
        double[] x = normalise(grey(a, w, h)), y = normalise(grey(b, w, h));
        if (x == null || y == null) {
            return 0;
        }
        double d = 0;
        for (int i = 0; i < x.length; i++) {
            d += Math.abs(x[i] - y[i]);
        }
        return Math.max(0, Math.min(1, 1 - d / x.length / 2));
    }

    private static double[] normalise(double[] v) {
        double mean = 0, var = 0;
        for (double d : v) {
            mean += d;
        }
        mean /= v.length;
        for (double d : v) {
            var += (d - mean) * (d - mean);
        }
        double sd = Math.sqrt(var / v.length);
        if (sd < 1.0) {
            return null;
        }
        double[] out = new double[v.length];
        for (int i = 0; i < v.length; i++) {
            out[i] = (v[i] - mean) / sd;
        }
        return out;
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }
}
