/*
 * Nests three Serializable classes: TranslateData holds an order number and a Model, Model holds
 * an end time and a Translate, and Translate holds a single integer process value. Reading the
 * progress takes getModel().getTranslate().getProcess(), and either of the first two steps can
 * return null.
 */
package zjdf.galrevo.entity;

import java.io.Serializable;

public class TranslateData implements Serializable {
    private static final long serialVersionUID = 1L;
    private Model model;
    private String order_num;

    public Model getModel() {
        return model;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setModel(Model model) {
        this.model = model;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    /**
     * Non-static, so serializing a Model also writes its enclosing TranslateData through the
     * hidden outer reference; the same holds for Translate and its Model.
     */
    public class Model implements Serializable {
        private static final long serialVersionUID = 1L;
        private String end_time;
        private Translate translate;

        public String getEnd_time() {
            return end_time;
        }

        public Translate getTranslate() {
            return translate;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setTranslate(Translate translate) {
            this.translate = translate;
        }


        public class Translate implements Serializable {
            private static final long serialVersionUID = 1L;
            private int process;

            public int getProcess() {
                return process;
            }

            public void setProcess(int process) {
                this.process = process;
            }

        }


    }

}
