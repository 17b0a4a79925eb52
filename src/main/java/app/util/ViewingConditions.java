/*
 * Holds precomputed colour-appearance parameters and builds one shared DEFAULT instance in the
 * static initializer. That initializer reads a white point, a matrix and a luminance from r,
 * derives the adaptation gains, the luminance factor and the background terms, and passes them to
 * the constructor. The fields are final, but rgbD is an array kept by reference.
 */
package app.util;

import g9.r;

public final class ViewingConditions
{
    public static final ViewingConditions DEFAULT;
    public final float n;
    public final float aw;
    public final float nbb;
    public final float ncb;
    public final float c;
    public final float nc;
    public final float[] rgbD;
    public final float fl;
    public final float fLRoot;
    public final float z;

    // Default conditions derived from the white point and the adapting luminance.
    static {
        float[] whitePoint = r.c;
        float adaptingLuminance = (float) (r.M() * 63.66197723675813 / 100.0);
        float[][] matrix = r.a;
        float whiteX = whitePoint[0];
        float whiteY = whitePoint[1];
        float whiteZ = whitePoint[2];
        // Multiplies the white point by each matrix row to get the three channel responses rW, gW
        // and bW.
        float rW = matrix[0][0] * whiteX + matrix[0][1] * whiteY + matrix[0][2] * whiteZ;
        float gW = matrix[1][0] * whiteX + matrix[1][1] * whiteY + matrix[1][2] * whiteZ;
        float bW = whiteX * matrix[2][0] + whiteY * matrix[2][1] + whiteZ * matrix[2][2];
        float surroundBase;
        float surroundOffset;
        if (1.0F >= 0.9) {
            surroundBase = 0.100000046F;
            surroundOffset = 0.59F;
        } else {
            surroundBase = 0.12999998F;
            surroundOffset = 0.525F;
        }
        float surround = surroundBase + surroundOffset;
        // Degree of adaptation, clamped to [0, 1].
        float degree = (1.0F - (float) Math.exp((-adaptingLuminance - 42.0F) / 92.0F) * 0.2777778F) * 1.0F;
        if (degree > 1.0) {
            degree = 1.0F;
        } else if (degree < 0.0) {
            degree = 0.0F;
        }
        // Each gain blends full adaptation (100/W) with none: degree 0 gives 1 for every channel,
        // and degree 1 gives exactly 100/rW, 100/gW and 100/bW.
        float[] rgbD = {
                100.0F / rW * degree + 1.0F - degree,
                100.0F / gW * degree + 1.0F - degree,
                100.0F / bW * degree + 1.0F - degree};
        float k = 1.0F / (5.0F * adaptingLuminance + 1.0F);
        float k4 = k * k * k * k;
        float k4F = 1.0F - k4;
        // For adaptingLuminance 11.72, k ≈ 1/59.6 ≈ 0.0168 and k4 ≈ 8e-8, so fl ≈ 0.1·cbrt(58.6) ≈
        // 0.39.
        float fl = 0.1F * k4F * k4F * (float) Math.cbrt(adaptingLuminance * 5.0) + k4 * adaptingLuminance;
        float n = r.M() / whitePoint[1];
        float z = (float) Math.sqrt(n) + 1.48F;
        // For n = 0.2, nbb = 0.725/0.2^0.2 ≈ 1.0, and z ≈ 0.447 + 1.48 ≈ 1.93.
        float nbb = 0.725F / (float) Math.pow(n, 0.2);
        float[] rgbA = new float[3];
        // Compresses each adapted white response with exponent 0.42. aw then weights the
        // 400x/(x+27.13) forms 2:1:0.05 and scales the sum by nbb.
        rgbA[0] = (float) Math.pow(rgbD[0] * fl * rW / 100.0, 0.42);
        rgbA[1] = (float) Math.pow(rgbD[1] * fl * gW / 100.0, 0.42);
        rgbA[2] = (float) Math.pow(rgbD[2] * fl * bW / 100.0, 0.42);
        float rA = rgbA[0];
        float gA = rgbA[1];
        float bA = rgbA[2];
        float aw = (400.0F * bA / (bA + 27.13F) * 0.05F
                + (rA * 400.0F / (rA + 27.13F) * 2.0F + gA * 400.0F / (gA + 27.13F))) * nbb;
        // DEFAULT reuses nbb as ncb and fixes nc at 1.
        DEFAULT = new ViewingConditions(n, aw, nbb, nbb, surround, 1.0F,
                rgbD, fl, (float) Math.pow(fl, 0.25), z);
    }

    public ViewingConditions(float n, float aw, float nbb, float ncb, float surround, float nc,
            float[] rgbD, float fl, float fLRoot, float z) {
        this.n = n;
        this.aw = aw;
        this.nbb = nbb;
        this.ncb = ncb;
        this.c = surround;
        this.nc = nc;
        this.rgbD = rgbD;
        this.fl = fl;
        this.fLRoot = fLRoot;
        this.z = z;
    }

}
