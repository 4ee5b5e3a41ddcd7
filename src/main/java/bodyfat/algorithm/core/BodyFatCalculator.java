package bodyfat.algorithm.core;

/**
 * Body composition from height (cm), weight (kg), sex (1 male, 0 female), age and the measured
 * impedance (ohm). Fat-free mass comes from the Kyle (2001) impedance equation, or from the
 * Deurenberg BMI equation when there is no impedance; the other figures derive from it.
 */
public class BodyFatCalculator {
    public float height;
    public float weight;
    public byte sex;
    public int age;
    public float resistance;
    public int activity;

    private float bmi() {
        // Height is in cm, so dividing by 10000 gives m². For example, 175 cm and 70 kg give 70 /
        // 3.0625 ≈ 22.9.
        return weight / (height * height / 10000f);
    }

    private float fatFreeMass() {
        float male = sex == 1 ? 1f : 0f;
        float ffm;
        if (resistance > 0) {
            ffm = 0.36f * height * height / resistance + 0.162f * height + 0.289f * weight - 0.134f * age + 4.83f * male - 6.83f;
        } else {
            float fatRate = 1.2f * bmi() + 0.23f * age - 10.8f * male - 5.4f;
            ffm = weight * (1 - fatRate / 100f);
        }
        // The clamp to 0..weight keeps the fat rate within 0..100 and keeps muscle, bone and
        // protein from going negative.
        return Math.max(0f, Math.min(ffm, weight));
    }

    private float fatRate() {
        // A zero weight gives 0 instead of a division by zero.
        return weight > 0 ? (weight - fatFreeMass()) / weight * 100f : 0f;
    }

    public float getWaterRate() {
        return fatFreeMass() * 0.73f / weight * 100f;
    }

    public float getBmr() {
        return 370f + 21.6f * fatFreeMass();
    }

    public float getVisceralFat() {
        float value = (bmi() - 13f) * 0.8f + (age - 20) * 0.08f + (sex == 1 ? 1.5f : 0f);
        return Math.max(1f, Math.min(30f, Math.round(value)));
    }

    public float getBoneVolume() {
        return fatFreeMass() * 0.042f;
    }

    public float getMuscleVolume() {
        return fatFreeMass() - getBoneVolume();
    }

    public float getProtein() {
        return fatFreeMass() * 0.195f;
    }

    public float getBodyAge() {
        return Math.max(18, Math.min(80, Math.round(age + (bmi() - 22f) * 0.8f)));
    }

    public float getScore() {
        // The score loses 3 points per BMI unit away from 22 and 0.8 per fat point above 20%. For
        // example, BMI 25 and 25% fat give 100 − 9 − 4 = 87.
        float score = 100f - Math.abs(bmi() - 22f) * 3f - Math.max(0f, fatRate() - 20f) * 0.8f;
        return Math.max(0f, Math.min(100f, score));
    }

    public float getHealthScore() {
        return getScore();
    }
}
