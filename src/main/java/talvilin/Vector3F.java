package talvilin;

/**
 * A point and an angle in degrees, used by CylinderEffect.
 */
public class Vector3F {
    public float x;
    public float y;
    public float angle;

    public static Vector3F obtain() {
        return new Vector3F();
    }
}
