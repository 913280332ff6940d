package com.telrevel.singles;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Writes the photos that the tests' camera and gallery hand to the app: real JPEG files. */
final class Photos {
    private Photos() {
    }

    static File writeJpeg(File file) throws IOException {
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(1200, 1600, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, new Color(x * 255 / 1200, 120, y * 255 / 1600).getRGB());
        }
        if (!ImageIO.write(image, "jpg", file)) throw new IOException("no JPEG writer");
        return file;
    }
}
