/*
 * Declares callbacks that carry integer coordinates, offsets and heights, plus a readyMove that
 * takes no arguments.
 */
package cn.com.quarelor.word.listener;

public interface BigMoveListener {

	public void readyMove();

	public void endMove(int x, int y);

	public void move(int x, int y);

	public void scrollY(int y);

	public void show(int maginfiterY);
	
	public void changeScreenHeight(int h);

}
