/*
 * Runs CalculationData's calculations in Robolectric. It checks metric and imperial BMI, the input
 * check codes, the adult and child levels, and the share and result texts.
 */
package com.meldatro.apps.bmicalculator

import com.meldatro.apps.bmicalculator.data.CalculationData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CalculationDataTest {

    /**
     * Defaults give a 35-year-old with gender 0 and BMI 0, so each test sets only what it varies.
     */
    private fun data(age: Int = 35, gender: Int = 0, bmi: Double = 0.0) = CalculationData().apply {
        this.age = age
        this.gender = gender
        this.bmiValue = bmi
    }

    @Test
    fun bmiFromCentimetresAndKilogramsOrFeetInchesAndPounds() {
        val metric = data().apply { height = 175.0; weight = 70.0 }
        metric.startCalculationResult()
        // 70 kg divided by 1.75 m squared (3.0625) gives 22.857.
        assertEquals(22.857, metric.bmiValue, 0.001)

        val imperial = data().apply { heightType = 1; height1 = 5.0; height2 = 9.0; weightType = 1; weight = 154.0 }
        imperial.startCalculationResult()
        // 5 ft 9 in is 69 in, or 175.26 cm. 154 lb times 0.45359237 is 69.853 kg. 69.853 divided
        // by 1.7526 squared (3.0716) gives 22.742.
        assertEquals(22.742, imperial.bmiValue, 0.001)
    }

    @Test
    fun checkCodesNameTheFirstMissingInput() {
        val complete = data().apply { height = 175.0; weight = 70.0 }
        assertEquals(0, complete.isCalculationCheck)
        // Age 0 yields code 1 and age 1 yields code 2, even with height and weight complete.
        assertEquals(1, data(age = 0).apply { height = 175.0; weight = 70.0 }.isCalculationCheck)
        assertEquals(2, data(age = 1).apply { height = 175.0; weight = 70.0 }.isCalculationCheck)
        assertEquals(3, data().apply { weight = 70.0 }.isCalculationCheck)
        // In feet mode only the feet count: inches alone are not a height.
        assertEquals(4, data().apply { heightType = 1; height2 = 9.0; weight = 70.0 }.isCalculationCheck)
        assertEquals(5, data().apply { height = 175.0 }.isCalculationCheck)
    }

    @Test
    fun adultsOfEitherGenderGetEightLevels() {
        // One BMI in each band of the adult bounds, for example 22.86 between 18.5 and 25 gives
        // level 4. Both genders must match.
        val cases = mapOf(15.0 to 1, 16.5 to 2, 17.5 to 3, 22.86 to 4, 27.0 to 5, 32.0 to 6, 37.0 to 7, 45.0 to 8)
        for (gender in 0..1) {
            for ((bmi, level) in cases) {
                assertEquals("gender $gender, BMI $bmi", level, data(gender = gender, bmi = bmi).bmiLevel)
            }
        }
    }

    @Test
    fun childrenGetFourLevelsFromTheirAgeRow() {
        // Boys of 10: 5th, 85th and 95th percentiles 14.2, 19.4 and 22.0.
        val boy = mapOf(13.0 to 1, 17.0 to 2, 20.0 to 3, 25.0 to 4)
        // 13 is below 14.2, 17 is below 19.4, 20 is below 22.0, and 25 is above it, giving levels
        // 1 to 4.
        boy.forEach { (bmi, level) -> assertEquals("boy, BMI $bmi", level, data(age = 10, gender = 0, bmi = bmi).bmiLevel) }
        // Girls of 10: 14.0, 19.9 and 23.0.
        val girl = mapOf(13.5 to 1, 19.5 to 2, 22.0 to 3, 23.5 to 4)
        girl.forEach { (bmi, level) -> assertEquals("girl, BMI $bmi", level, data(age = 10, gender = 1, bmi = bmi).bmiLevel) }
    }

    @Test
    fun shareTextListsTheInputAndTheLevelWithUnits() {
        val text = data(bmi = 22.857).apply { height = 175.0; weight = 70.0 }.calculationResultShareText
        // The stored 22.857 is printed as 22.86, and 175 and 70 appear without decimals.
        assertTrue(text, text.startsWith("[BMI calculation result]\nGender : Male\nAge : 35 years\nHeight : 175cm\nWeight : 70kg\n\nBMI : 22.86(Normal weight)"))

        val child = data(age = 10, gender = 1, bmi = 20.0).apply { height = 140.0; weightType = 1; weight = 86.0 }.mainResultContents
        assertTrue(child, child.contains("Weight : 86lb"))
        // The closing lines list the age-10 girl bounds 14.0, 19.9 and 23.0. Weight type 1 is
        // printed in lb.
        assertTrue(child, child.endsWith("Underweight(<14.0)\nNormal weight(14.0~19.9)\nOverweight(19.9~23.0)\nObese(>=23.0)"))
    }
}
