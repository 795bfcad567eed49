package afzkl.development.colorpickerview.view;

/**
 * Stand-in for the colour picker library's change listener, written from TestColor's calls: the
 * picker calls a with the colour the user picked.
 */
public interface b {
	void a(int color);
}
