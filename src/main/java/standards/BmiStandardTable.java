package standards;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * BMI bounds by age and gender, and the weight units' coefficients.
 *
 * Rows 0 to 20 are children: six bounds for four levels, built from the 5th, 85th and 95th
 * percentiles of BMI for age (CDC growth charts, rounded to one decimal): under the 5th is
 * underweight, up to the 85th normal, up to the 95th overweight, from the 95th obese. Rows 0 and 1
 * repeat age 2, the youngest age the charts rate. Row 21, every adult, holds thirteen bounds for
 * eight levels (WHO): 16, 17, 18.5, 25, 30, 35 and 40.
 */
public final class BmiStandardTable {

    /** Kilograms per unit of each weight type: kg, lb. */
    private final double[] weightCoefficients = {1.0d, 0.45359237d};

    private static final Double[] ADULT = {16.0, 16.0, 17.0, 17.0, 18.5, 18.5, 25.0, 25.0, 30.0, 30.0, 35.0, 35.0, 40.0};

    /** 5th, 85th and 95th percentiles for boys aged 2 to 20. */
    private static final double[][] MALE_PERCENTILES = {
            {14.7, 18.2, 19.3}, {14.3, 17.4, 18.3}, {14.0, 16.9, 17.8}, {13.8, 16.8, 18.0}, {13.7, 17.0, 18.4},
            {13.7, 17.4, 19.1}, {13.8, 17.9, 20.0}, {14.0, 18.6, 21.0}, {14.2, 19.4, 22.0}, {14.5, 20.2, 23.2},
            {15.0, 21.0, 24.2}, {15.5, 21.8, 25.1}, {16.0, 22.6, 26.0}, {16.6, 23.4, 26.8}, {17.1, 24.2, 27.5},
            {17.7, 24.9, 28.2}, {18.2, 25.6, 28.9}, {18.7, 26.3, 29.7}, {19.1, 27.0, 30.6}};

    /** 5th, 85th and 95th percentiles for girls aged 2 to 20. */
    private static final double[][] FEMALE_PERCENTILES = {
            {14.4, 18.0, 19.1}, {14.0, 17.2, 18.3}, {13.7, 16.8, 18.0}, {13.5, 16.8, 18.3}, {13.4, 17.1, 18.8},
            {13.4, 17.6, 19.7}, {13.5, 18.3, 20.7}, {13.7, 19.1, 21.8}, {14.0, 19.9, 23.0}, {14.4, 20.8, 24.1},
            {14.8, 21.7, 25.2}, {15.3, 22.5, 26.3}, {15.8, 23.3, 27.2}, {16.3, 24.0, 28.1}, {16.8, 24.7, 28.9},
            {17.2, 25.2, 29.6}, {17.5, 25.7, 30.3}, {17.8, 26.1, 31.0}, {17.9, 26.5, 31.8}};

    /** Created after the tables above, which its constructor reads. */
    public static final BmiStandardTable INSTANCE = new BmiStandardTable();

    private final List<Double[]> maleTable = table(MALE_PERCENTILES);

    private final List<Double[]> femaleTable = table(FEMALE_PERCENTILES);

    private BmiStandardTable() {
    }

    /** Rows 0 to 21 from the percentiles of ages 2 to 20 and the adult row. */
    private static List<Double[]> table(double[][] percentiles) {
        Double[][] rows = new Double[22][];
        for (int age = 0; age <= 20; age++) {
            double[] p = percentiles[Math.max(age, 2) - 2];
            rows[age] = new Double[]{p[0], p[0], p[1], p[1], p[2], p[2]};
        }
        rows[21] = ADULT;
        return Collections.unmodifiableList(Arrays.asList(rows));
    }

    public List<Double[]> getMaleTable() {
        return maleTable;
    }

    public List<Double[]> getFemaleTable() {
        return femaleTable;
    }

    public double[] getWeightCoefficients() {
        return weightCoefficients;
    }
}
