/*
 * Declares a class in this package with no fields or methods.
 */
package sina.mobile.tianqitong.material;

public class MaterialCfgIO {
}
