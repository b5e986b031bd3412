/*
 * Wraps a single output string, with one getter and one setter.
 */
package zjdf.galrevo.entity;

public class QuestionDetailEntity {
     String output;
	public String getOutput() {
		return output;
	}

	public void setOutput(String output) {
		this.output = output;
	}
}
