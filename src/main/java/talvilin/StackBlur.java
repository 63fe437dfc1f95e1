package talvilin;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Arrays;

/**
 * Stack blur in plain Java, so that any radius works: each row and then each column is blurred
 * with a triangular kernel of the given radius, edges repeated. Runs in time independent of the
 * radius, keeping running sums of the kernel's two halves.
 */
public class StackBlur {
    public static Bitmap blur(Context context, Bitmap source, int radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] line = new int[Math.max(width, height)];
        int[] out = new int[line.length];
        for (int y = 0; y < height; y++) {
            blurLine(pixels, y * width, 1, width, radius, line, out);
        }
        for (int x = 0; x < width; x++) {
            blurLine(pixels, x, width, height, radius, line, out);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    private static void blurLine(int[] pixels, int start, int step, int count, int radius, int[] line,
            int[] out) {
        int divisor = (radius + 1) * (radius + 1);
        int last = count - 1;
        Arrays.fill(out, 0, count, 0);
        for (int shift = 0; shift < 32; shift += 8) {
            for (int i = 0; i < count; i++) {
                line[i] = (pixels[start + i * step] >>> shift) & 0xff;
            }
            // At x = 0: sum weighs line[x + k] by radius + 1 - |k|; outSum holds the left half
            // with the centre, inSum the right half.
            int sum = 0;
            int inSum = 0;
            int outSum = (radius + 1) * line[0];
            for (int k = -radius; k <= radius; k++) {
                sum += (radius + 1 - Math.abs(k)) * line[Math.min(Math.max(k, 0), last)];
            }
            for (int k = 1; k <= radius; k++) {
                inSum += line[Math.min(k, last)];
            }
            for (int x = 0; x < count; x++) {
                out[x] |= (sum / divisor) << shift;
                int entering = line[Math.min(x + radius + 1, last)];
                int next = line[Math.min(x + 1, last)];
                sum += inSum + entering - outSum;
                outSum += next - line[Math.max(x - radius, 0)];
                inSum += entering - next;
            }
        }
        for (int i = 0; i < count; i++) {
            pixels[start + i * step] = out[i];
        }
    }
}
