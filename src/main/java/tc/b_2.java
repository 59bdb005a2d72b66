/*
 * Abstract n1_2 subtype that also implements k0_2. Its public constructor ignores its e_2
 * argument.
 */
package tc;

import lc.e_2;

import sc.k0_2;
import sc.n1_2;

public abstract class b_2 extends n1_2 implements k0_2 {
	
	private b_2() {
	}
	
	public b_2(e_2 marker) {
		this();
	}
	
	
}
