/*
 * Static helpers for quadrilateral cropping: they copy or build four-corner Point arrays, measure
 * distances and rotate a point about a center. smartCropBitmap crops with SmartCropper, falling
 * back to the full-image corners when CropImageView.checkPoints rejects the given points, then
 * rotates only when rotate is nonzero.
 */
package me.pqpo.smartcropperlib.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;

import me.pqpo.smartcropperlib.SmartCropper;
import me.pqpo.smartcropperlib.view.CropImageView;

/**
 * 裁切辅助工具类
 */
public class CropUtils {
    /**
     * 克隆一份坐标
     * @param points 要克隆的坐标
     * @return 与要克隆坐标值相同的坐标新副本
     */
    public static Point[] clonePoints(Point[] points) {
        // Null input yields null, not an empty array; a null element throws NullPointerException
        // when its x is read.
        if (points == null) return null;
        Point[] result = new Point[points.length];
        for (int i = 0; i < points.length; i++) {
            Point point = points[i];
            result[i] = new Point(point.x, point.y);
        }
        return result;
    }

    /**
     * 生成一个用于裁切图片整个区域的四个顶点坐标
     * @param bitmap 要裁切的图片
     * @return 裁切整个图片的坐标
     */
    public static Point[] getFullImgCropPoints(Bitmap bitmap) {
        Point[] cropPoints = new Point[4];
        int imgW = bitmap.getWidth();
        int imgH = bitmap.getHeight();
        // Corners run clockwise from top-left; a 100x50 bitmap gives (0,0), (100,0), (100,50),
        // (0,50).
        cropPoints[0] = new Point(0, 0);
        cropPoints[1] = new Point(imgW, 0);
        cropPoints[2] = new Point(imgW, imgH);
        cropPoints[3] = new Point(0, imgH);
        return cropPoints;
    }

    /**
     * 计算两点之间的距离
     * @param from 起点
     * @param to 终点
     * @return from到to的距离
     */
    public static double getPointsDistance(Point from, Point to) {
        return getPointsDistance(from.x, from.y, to.x, to.y);
    }

    /**
     * 计算两点之间的距离
     * @param x1 第一个点的x坐标
     * @param y1 第一个点的y坐标
     * @param x2 第二个点的x坐标
     * @param y2 第二个点的y坐标
     * @return 两点之间的距离
     */
    public static double getPointsDistance(float x1, float y1, float x2, float y2) {
        // Euclidean distance; for example, (0,0) to (3,4) gives 5.
        return Math.sqrt( Math.pow(x1 - x2, 2) + Math.pow(y1 -y2, 2));
    }

    /**
     * 计算 moldPoint绕basicPoint旋转angle度后的点
     * @param moldPoint 旋转点
     * @param basicPoint 旋转中心点
     * @param angle 旋转角度
     * @return 旋转后的点
     */
    public static Point rotatePoint(Point moldPoint, PointF basicPoint, int angle) {
        //计算旋转角度对应弧度值(度数转换为弧度的方法为 度数值 * (Π/180))
        double a = (float) Math.toRadians(angle);
        float cosValue = (float) Math.cos(a);
        float sinValue = (float) Math.sin(a);
        //旋转点相对旋转中心点的偏移
        float x = moldPoint.x - basicPoint.x;
        float y = moldPoint.y - basicPoint.y;
        // Standard 2D rotation of the offset; at 90 degrees, cos is 0 and sin is 1, so offset
        // (1,0) becomes (0,1).
        float vectorX = cosValue * x - sinValue * y;
        float vectorY = sinValue * x + cosValue * y;
        float newX = basicPoint.x + vectorX;
        float newY = basicPoint.y + vectorY;
        Vector fillVector;
        // Trace with center (50,25), angle 90 and point (100,0): the rotated point is (75,75), the
        // shift is (-25,25), and the result is (50,100), which lies in the frame of a 50x100
        // image.
        if (angle % 180 == 0) {
            fillVector = new Vector(0.0F, 0.0F);
        } else {
            fillVector = new Vector(basicPoint.y - basicPoint.x, basicPoint.x - basicPoint.y);
        }
        // The int casts truncate toward zero rather than round.
        Point point = new Point((int) (newX + fillVector.a), (int) (newY + fillVector.b));
        return point;
    }

    public static Bitmap smartCropBitmap(Bitmap src, Point[] cropPoints, int rotate) {
        Bitmap crop = SmartCropper.crop(src, CropImageView.checkPoints(cropPoints) ? cropPoints : CropUtils.getFullImgCropPoints(src));
        if (rotate == 0) {
            return crop;
        }
        Matrix matrix = new Matrix();
        // The rotation is in degrees; createBitmap with filter true resamples the cropped bitmap.
        matrix.postRotate(rotate);
        return Bitmap.createBitmap(crop, 0, 0, crop.getWidth(), crop.getHeight(), matrix, true);
    }
}
