/*
 * Stand-in for the PDF writer, written from its callers util/ScoreSheetPdf and util/PdfExportTask:
 * pages, text, lines, images and text metrics in PDF points (origin bottom left), handed on to
 * Apache PDFBox. a() returns the document one char per byte (ISO-8859-1), as the callers write it.
 */
package b.b.b;

import android.graphics.Bitmap;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.color.PDDeviceRGB;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;
import java.util.zip.DeflaterOutputStream;

public class n {
    private final PDDocument doc = new PDDocument();
    private final PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
    private final PDRectangle size;
    private PDPageContentStream page;

    public n(int width, int height) {
        size = new PDRectangle(width, height);
        b();
    }

    /** Starts a new page. */
    public void b() {
        io(() -> {
            if (page != null) page.close();
            PDPage p = new PDPage(size);
            doc.addPage(p);
            page = new PDPageContentStream(doc, p);
            return null;
        });
    }

    /** Text with its baseline starting at (x, y). */
    public void a(int x, int y, int fontSize, String text) {
        io(() -> {
            page.beginText();
            page.setFont(font, fontSize);
            page.newLineAtOffset(x, y);
            page.showText(clean(text));
            page.endText();
            return null;
        });
    }

    public void a(int x1, int y1, int x2, int y2) {
        io(() -> {
            page.moveTo(x1, y1);
            page.lineTo(x2, y2);
            page.stroke();
            return null;
        });
    }

    /** The bitmap at its pixel size with its lower left corner at (x, y); transparency shows white. */
    public void a(int x, int y, Bitmap bitmap) {
        if (bitmap == null) return;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] rgb = new byte[pixels.length * 3];
        for (int i = 0; i < pixels.length; i++) {
            int alpha = pixels[i] >>> 24;
            for (int c = 0; c < 3; c++)
                rgb[i * 3 + c] = (byte) (((pixels[i] >> (16 - 8 * c) & 255) * alpha + 255 * (255 - alpha)) / 255);
        }
        io(() -> {
            ByteArrayOutputStream packed = new ByteArrayOutputStream();
            try (DeflaterOutputStream out = new DeflaterOutputStream(packed)) {
                out.write(rgb);
            }
            page.drawImage(new PDImageXObject(doc, new ByteArrayInputStream(packed.toByteArray()), COSName.FLATE_DECODE, w, h, 8, PDDeviceRGB.INSTANCE), x, y);
            return null;
        });
    }

    /** Text height: the font's capital height at this size. */
    public int a(String text, float fontSize) {
        return (int) (font.getFontDescriptor().getCapHeight() * fontSize / 1000);
    }

    public int b(String text, float fontSize) {
        return io(() -> (int) (font.getStringWidth(clean(text)) * fontSize / 1000));
    }

    /** The finished document. */
    public String a() {
        return io(() -> {
            page.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);
            doc.close();
            return out.toString("ISO-8859-1");
        });
    }

    /** The standard font holds no control characters nor most characters past Latin-1. */
    private static String clean(String text) {
        return text == null ? "" : text.replaceAll("[^\\x20-\\x7E\\xA1-\\xAC\\xAE-\\xFF]", "?");
    }

    private static <T> T io(Callable<T> step) {
        try {
            return step.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
