/*
 * Declares an empty class with no fields, methods or parent type.
 */
package com.selteza.ts.arogyalakshmi.adapters.anganwadi;

public class GetBenificaryDetailsAdapter {

}
