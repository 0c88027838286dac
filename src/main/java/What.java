/**
 * Prints a fixed multi-line identification string to standard output and does nothing else.
 */
public class What {
	public static void main(String [] args) {
		System.out.println("@(#)/dev/shm/ecppbuild/ci-master-platform.cpp-build-ifs.Java/control/control_dm/oam_rfa_jvm_lm rfa jvm\n@(#)CXC1723378 R85B01 2014-01-02 16:24:26 GMT+01:00 93d60c29-c7932a25-84a8\n@(#)git-rev:3b4c81a9182602e793df4af733063169093424f7");
	}
}
