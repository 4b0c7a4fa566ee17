/*
 * Holds one BMI calculation's inputs (age, gender, height and weight with their unit types) and
 * the computed BMI, and turns them into a level and share text. Callers set the inputs, may use
 * isCalculationCheck to reject incomplete ones, and then call startCalculationResult. That call
 * converts height to centimetres, scales weight by table coefficients and stores bmiValue.
 * getBMILevel classifies bmiValue against a BmiStandardTable row picked by gender and age.
 * getMainResultContents builds localized text from the inputs, bmiValue and that level. Jackson
 * annotations let toJsonString and deserialization round-trip the fields while leaving the derived
 * text out.
 */
package com.meldatro.apps.bmicalculator.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.meldatro.apps.bmicalculator.R;

import common.utils.JsonHelper;
import common.utils.Units;

import logging.AppLogger;

import resources.StringResourceHelper;

import standards.BmiStandardTable;

import java.io.Serializable;

/**
 * Unknown JSON keys are skipped on reading. NON_NULL omits nothing here because every field is a
 * primitive.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public final class CalculationData implements Serializable {

    /**
     * Age in years and also the row index into the standard tables. getBMILevel clamps it to 21,
     * while the child ranges in getMainResultContents use it unclamped.
     */
    @JsonProperty("age")
    private int age;

    @JsonProperty("height")
    private double height;

    /**
     * Feet part of the height, read only when heightType is not 0.
     */
    @JsonProperty("height1")
    private double height1;

    /**
     * Inches part of the height, added to the feet after conversion to centimetres.
     */
    @JsonProperty("height2")
    private double height2;

    /**
     * A value of 0 means height already in centimetres, and any other value means feet and inches.
     * It also indexes the BMI_HEIGHT_TYPE label array.
     */
    @JsonProperty("heightType")
    private int heightType;

    @JsonProperty("weight")
    private double weight;

    /**
     * A value of 0 uses weight as entered, and any other value scales it by table coefficients. It
     * also indexes the BMI_WEIGHT_TYPE labels.
     */
    @JsonProperty("weightType")
    private int weightType;

    /**
     * A value of 0 selects the male table and label, and every other value selects female.
     */
    @JsonProperty("gender")
    private int gender;

    /**
     * Stays 0 until startCalculationResult runs, unless it is set through setBmiValue or JSON.
     */
    @JsonProperty("bmiValue")
    private double bmiValue;

    /**
     * Every input starts at zero, so isCalculationCheck on a fresh instance returns 1 (age
     * missing).
     */
    public CalculationData() {
        this.age = 0;
        this.height = 0.0d;
        this.height1 = 0.0d;
        this.height2 = 0.0d;
        this.heightType = 0;
        this.weight = 0.0d;
        this.weightType = 0;
        this.gender = 0;
        this.bmiValue = 0.0d;
    }

    private final void settingData() {
        double heightValue;
        if (this.heightType == 0) {
            heightValue = this.height;
        } else {
            // Feet and inches to centimetres
            double feet = this.height1;
            double inchesInCm = this.height2 * 2.54d;
            AppLogger.Companion logger = AppLogger.Companion;
            logger.log("height1 : " + feet);
            logger.log("height2 : " + this.height2);
            // Example: 5 ft 7 in gives 30.48 × 5 = 152.4 plus 7 × 2.54 = 17.78, for 170.18 cm.
            heightValue = 30.48d * feet + inchesInCm;
            logger.log("heightResult : " + heightValue);
        }
        double weightValue;
        if (this.weightType == 0) {
            weightValue = this.weight;
        } else {
            BmiStandardTable bmiStandardTable = BmiStandardTable.INSTANCE;
            // Weight is multiplied by coefficient [1] and divided by coefficient [0]. The values
            // come from BmiStandardTable.
            double fromCoefficient = bmiStandardTable.getWeightCoefficients()[1];
            double toCoefficient = bmiStandardTable.getWeightCoefficients()[0];
            AppLogger.Companion logger = AppLogger.Companion;
            logger.log("fromWeightCoefficient : " + fromCoefficient + ", toWeightCoefficient : " + toCoefficient);
            weightValue = this.weight * fromCoefficient / toCoefficient;
            logger.log("weightResult : " + weightValue);
        }
        // Centimetres become metres before squaring. For 170.18 cm and a type-0 weight of 70, 70 /
        // 1.7018² ≈ 24.17. A zero height gives Infinity, or NaN when weight is also zero, and
        // throws no exception.
        double result = this.bmiValue = weightValue / Math.pow(heightValue * 0.01F, 2);
        AppLogger.Companion.log("bmiValue : " + result);
    }

    public final int getAge() {
        return this.age;
    }

    /**
     * Returns a level from 1 to 8 by testing the row's ranges in order, where the first match
     * wins. A value below [0] gives 1, and a value inside [1]..[2] gives 2. Non-21 rows yield only
     * levels 1–4, and row 21 yields up to 8.
     */
    public final int getBMILevel() {
        int highestLevel = 8;
        if (this.gender == 0) {
            int ageIndex = this.age;
            // Ages above 21 share the row-21 scale, so age 45 reads the same thresholds as age 21.
            if (ageIndex > 21) {
                ageIndex = 21;
            }
            Double[] standards = BmiStandardTable.INSTANCE.getMaleTable().get(ageIndex);
            if (ageIndex == 21) {
                if (this.bmiValue < standards[0]) {
                    return 1;
                }
                // The negated test sends values inside [1]..[2] past all the other checks to the
                // final return 2.
                if (!(standards[1] <= this.bmiValue) || !(this.bmiValue <= standards[2])) {
                    if (standards[3] <= this.bmiValue && this.bmiValue <= standards[4]) {
                        return 3;
                    }
                    if (standards[5] <= this.bmiValue && this.bmiValue <= standards[6]) {
                        return 4;
                    }
                    if (standards[7] <= this.bmiValue && this.bmiValue <= standards[8]) {
                        return 5;
                    }
                    if (standards[9] <= this.bmiValue && this.bmiValue <= standards[10]) {
                        return 6;
                    }
                    if (standards[11] <= this.bmiValue && this.bmiValue <= standards[12]) {
                        return 7;
                    }
                    // Also reached by a value lying in a gap between listed ranges, not only by
                    // one above [12].
                    return highestLevel;
                }
            } else {
                if (this.bmiValue < standards[0]) {
                    return 1;
                }
                if (!(standards[1] <= this.bmiValue) || !(this.bmiValue <= standards[2])) {
                    if (standards[3] <= this.bmiValue && this.bmiValue <= standards[4]) {
                        return 3;
                    }
                    // In child rows, any value outside the tested ranges, including one above [4]
                    // or in a gap, gives 4.
                    return 4;
                }
            }
        } else {
            int ageIndex = this.age;
            if (ageIndex > 21) {
                ageIndex = 21;
            }
            Double[] standards = BmiStandardTable.INSTANCE.getFemaleTable().get(ageIndex);
            // The female child branch follows the same rules as the male one but returns 2
            // directly instead of falling through.
            if (ageIndex != 21) {
                if (this.bmiValue < standards[0]) {
                    return 1;
                }
                if (standards[1] <= this.bmiValue && this.bmiValue <= standards[2]) {
                    return 2;
                }
                if (standards[3] <= this.bmiValue && this.bmiValue <= standards[4]) {
                    return 3;
                }
                return 4;
            }
            if (this.bmiValue < standards[0]) {
                return 1;
            }
            if (!(standards[1] <= this.bmiValue) || !(this.bmiValue <= standards[2])) {
                if (standards[3] <= this.bmiValue && this.bmiValue <= standards[4]) {
                    return 3;
                }
                if (standards[5] <= this.bmiValue && this.bmiValue <= standards[6]) {
                    return 4;
                }
                if (standards[7] <= this.bmiValue && this.bmiValue <= standards[8]) {
                    return 5;
                }
                if (standards[9] <= this.bmiValue && this.bmiValue <= standards[10]) {
                    return 6;
                }
                if (standards[11] <= this.bmiValue && this.bmiValue <= standards[12]) {
                    return 7;
                }
                return highestLevel;
            }
        }
        // Reached only from the male branches, when bmiValue lies inside [1]..[2].
        return 2;
    }

    public final double getBmiValue() {
        return this.bmiValue;
    }

    @JsonIgnore
    public final String getCalculationResultShareText() {
        // Prefixes the contents with a "[title]" line built from the share_title resource.
        return new StringBuffer().append("[").append(StringResourceHelper.INSTANCE.getString(R.string.share_title)).append("]").append("\n").append(getMainResultContents()).toString();
    }

    public final int getGender() {
        return this.gender;
    }

    public final double getHeight() {
        return this.height;
    }

    public final double getHeight1() {
        return this.height1;
    }

    public final double getHeight2() {
        return this.height2;
    }

    public final int getHeightType() {
        return this.heightType;
    }

    @JsonIgnore
    public final String getMainResultContents() {
        StringBuffer stringBuffer = new StringBuffer();
        StringResourceHelper stringResourceHelper = StringResourceHelper.INSTANCE;
        stringBuffer.append(stringResourceHelper.getString(R.string.all_lbl_gender));
        stringBuffer.append(" : ");
        if (this.gender == 0) {
            stringBuffer.append(stringResourceHelper.getString(R.string.male));
        } else {
            stringBuffer.append(stringResourceHelper.getString(R.string.female));
        }
        stringBuffer.append("\n");
        stringBuffer.append(stringResourceHelper.getString(R.string.main_lbl_age));
        stringBuffer.append(" : ");
        stringBuffer.append(this.age);
        stringBuffer.append(stringResourceHelper.getString(R.string.all_lbl_age_unit));
        stringBuffer.append("\n");
        stringBuffer.append(stringResourceHelper.getString(R.string.all_lbl_height));
        stringBuffer.append(" : ");
        Units.Companion units = Units.Companion;
        stringBuffer.append(units.formatDecimal(this.height));
        // A heightType beyond the label array's length throws ArrayIndexOutOfBoundsException, and
        // the same holds for weightType on the next label.
        stringBuffer.append(stringResourceHelper.getStringArray(R.array.BMI_HEIGHT_TYPE)[this.heightType]);
        stringBuffer.append("\n");
        stringBuffer.append(stringResourceHelper.getString(R.string.all_lbl_weight));
        stringBuffer.append(" : ");
        stringBuffer.append(units.formatDecimal(this.weight));
        stringBuffer.append(stringResourceHelper.getStringArray(R.array.BMI_WEIGHT_TYPE)[this.weightType]);
        stringBuffer.append("\n");
        stringBuffer.append("\n");
        stringBuffer.append("BMI : ");
        // Rounds to two decimals using the default locale's separator, so 24.1666 becomes "24.17".
        stringBuffer.append(String.format("%.2f", this.bmiValue));
        int bmiLevel = getBMILevel();
        stringBuffer.append("(");
        // Ages over 20 get a level name from 1 to 8 plus the fixed range list from resources. Age
        // 20 and younger get child names and ranges taken from the table row.
        if (this.age > 20) {
            if (bmiLevel == 1) {
                stringBuffer.append(stringResourceHelper.getString(R.string.bmi_level1));
            } else if (bmiLevel == 2) {
                stringBuffer.append(stringResourceHelper.getString(R.string.bmi_level2));
            } else if (bmiLevel == 3) {
                stringBuffer.append(stringResourceHelper.getString(R.string.bmi_level3));
            } else if (bmiLevel == 4) {
                stringBuffer.append(stringResourceHelper.getString(R.string.bmi_level4));
            } else if (bmiLevel == 5) {
                stringBuffer.append(stringResourceHelper.getString(R.string.bmi_level5));
            } else if (bmiLevel == 6) {
                stringBuffer.append(stringResourceHelper.getString(R.string.bmi_level6));
            } else if (bmiLevel == 7) {
                stringBuffer.append(stringResourceHelper.getString(R.string.bmi_level7));
            } else if (bmiLevel == 8) {
                stringBuffer.append(stringResourceHelper.getString(R.string.bmi_level8));
            }
            stringBuffer.append(")");
            stringBuffer.append("\n");
            stringBuffer.append("\n");
            stringBuffer.append(stringResourceHelper.getString(R.string.bmi_level1));
            stringBuffer.append("(");
            stringBuffer.append(stringResourceHelper.getString(R.string.bmi_level1_range));
            stringBuffer.append(")");
            stringBuffer.append("\n");
            stringBuffer.append(stringResourceHelper.getString(R.string.bmi_level2));
            stringBuffer.append("(");
            stringBuffer.append(stringResourceHelper.getString(R.string.bmi_level2_range));
            stringBuffer.append(")");
            stringBuffer.append("\n");
            stringBuffer.append(stringResourceHelper.getString(R.string.bmi_level3));
            stringBuffer.append("(");
            stringBuffer.append(stringResourceHelper.getString(R.string.bmi_level3_range));
            stringBuffer.append(")");
            stringBuffer.append("\n");
            stringBuffer.append(stringResourceHelper.getString(R.string.bmi_level4));
            stringBuffer.append("(");
            stringBuffer.append(stringResourceHelper.getString(R.string.bmi_level4_range));
            stringBuffer.append(")");
            stringBuffer.append("\n");
            stringBuffer.append(stringResourceHelper.getString(R.string.bmi_level5));
            stringBuffer.append("(");
            stringBuffer.append(stringResourceHelper.getString(R.string.bmi_level5_range));
            stringBuffer.append(")");
            stringBuffer.append("\n");
            stringBuffer.append(stringResourceHelper.getString(R.string.bmi_level6));
            stringBuffer.append("(");
            stringBuffer.append(stringResourceHelper.getString(R.string.bmi_level6_range));
            stringBuffer.append(")");
            stringBuffer.append("\n");
            stringBuffer.append(stringResourceHelper.getString(R.string.bmi_level7));
            stringBuffer.append("(");
            stringBuffer.append(stringResourceHelper.getString(R.string.bmi_level7_range));
            stringBuffer.append(")");
            stringBuffer.append("\n");
            stringBuffer.append(stringResourceHelper.getString(R.string.bmi_level8));
            stringBuffer.append("(");
            stringBuffer.append(stringResourceHelper.getString(R.string.bmi_level8_range));
            stringBuffer.append(")");
        } else {
            // Child levels 1–4 map to the level3–level6 strings, so child level 2 prints
            // bmi_level4.
            if (bmiLevel == 1) {
                stringBuffer.append(stringResourceHelper.getString(R.string.bmi_level3));
            } else if (bmiLevel != 2) {
                if (bmiLevel == 3) {
                    stringBuffer.append(stringResourceHelper.getString(R.string.bmi_level5));
                } else if (bmiLevel == 4) {
                    stringBuffer.append(stringResourceHelper.getString(R.string.bmi_level6));
                }
            } else {
                stringBuffer.append(stringResourceHelper.getString(R.string.bmi_level4));
            }
            stringBuffer.append(")");
            stringBuffer.append("\n");
            stringBuffer.append("\n");
            // The unclamped age works here only because this branch runs for ages 20 and under.
            // The row needs at least six entries.
            Double[] dArr = this.gender == 0 ? BmiStandardTable.INSTANCE.getMaleTable().get(this.age) : BmiStandardTable.INSTANCE.getFemaleTable().get(this.age);
            stringBuffer.append(stringResourceHelper.getString(R.string.bmi_level3));
            stringBuffer.append("(");
            // The table ranges print with one decimal, so a threshold of 18.46 appears as "<18.5".
            stringBuffer.append(String.format("<%.1f", dArr[0]));
            stringBuffer.append(")");
            stringBuffer.append("\n");
            stringBuffer.append(stringResourceHelper.getString(R.string.bmi_level4));
            stringBuffer.append("(");
            stringBuffer.append(String.format("%.1f~%.1f", dArr[1], dArr[2]));
            stringBuffer.append(")");
            stringBuffer.append("\n");
            stringBuffer.append(stringResourceHelper.getString(R.string.bmi_level5));
            stringBuffer.append("(");
            stringBuffer.append(String.format("%.1f~%.1f", dArr[3], dArr[4]));
            stringBuffer.append(")");
            stringBuffer.append("\n");
            stringBuffer.append(stringResourceHelper.getString(R.string.bmi_level6));
            stringBuffer.append("(");
            stringBuffer.append(String.format(">=%.1f", dArr[5]));
            stringBuffer.append(")");
        }
        return stringBuffer.toString();
    }

    public final double getWeight() {
        return this.weight;
    }

    public final int getWeightType() {
        return this.weightType;
    }

    @JsonIgnore
    public final int isCalculationCheck() {
        // Returns the code of the first failing check in order: 1 for age 0, 2 for age 1, 3 for
        // zero metric height, 4 for zero feet, 5 for zero weight, and 0 when all pass. The inches
        // are never checked, so 0 ft 11 in gives 4. A heightType other than 0 or 1 skips the
        // height check entirely.
        int age = this.age;
        if (age == 0) {
            return 1;
        }
        if (age == 1) {
            return 2;
        }
        int heightType = this.heightType;
        if (heightType == 0) {
            if (this.height == 0.0d) {
                return 3;
            }
        } else if (heightType == 1 && this.height1 == 0.0d) {
            return 4;
        }
        return this.weight == 0.0d ? 5 : 0;
    }

    public final void setAge(int age) {
        this.age = age;
    }

    public final void setBmiValue(double bmiValue) {
        this.bmiValue = bmiValue;
    }

    public final void setGender(int gender) {
        this.gender = gender;
    }

    public final void setHeight(double height) {
        this.height = height;
    }

    public final void setHeight1(double height1) {
        this.height1 = height1;
    }

    public final void setHeight2(double height2) {
        this.height2 = height2;
    }

    public final void setHeightType(int heightType) {
        this.heightType = heightType;
    }

    public final void setWeight(double weight) {
        this.weight = weight;
    }

    public final void setWeightType(int weightType) {
        this.weightType = weightType;
    }

    @JsonIgnore
    public final void startCalculationResult() {
        // Must run after the setters. bmiValue is not recomputed automatically, so call it again
        // after any input changes.
        settingData();
    }

    public final String toJsonString() {
        JsonHelper jsonHelper = JsonHelper.Companion.getInstance();
        // Output follows the annotated property names and leaves out the @JsonIgnore text getters.
        return jsonHelper.toJson(this);
    }

    @Override
    public String toString() {
        // Lists the main inputs and BMI but leaves out height1 and height2, so feet-and-inches
        // entries show only the height field.
        return "CalculationData(age=" + this.age + ", height=" + this.height + ", heightType=" + this.heightType + ", weight=" + this.weight + ", weightType=" + this.weightType + ", gender=" + this.gender + ", bmiValue=" + this.bmiValue + ")";
    }
}
