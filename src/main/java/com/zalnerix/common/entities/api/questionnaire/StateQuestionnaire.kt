/*
 * A mutable list of StateQuestionnaireItem entries. Every override here only calls the ArrayList
 * version, so the list behaves exactly like a plain ArrayList of these items.
 */
package com.zalnerix.common.entities.api.questionnaire

class StateQuestionnaire : ArrayList<StateQuestionnaireItem>() {

    override val size: Int
        get() = super.size

    /**
     * Items are matched with the data-class equals, so all eight fields must be equal for
     * contains, indexOf, lastIndexOf or remove to find an item.
     */
    override fun contains(stateQuestionnaireItem: StateQuestionnaireItem): Boolean {
        return super.contains(stateQuestionnaireItem)
    }

    override fun indexOf(stateQuestionnaireItem: StateQuestionnaireItem): Int {
        return super.indexOf(stateQuestionnaireItem)
    }

    override fun lastIndexOf(stateQuestionnaireItem: StateQuestionnaireItem): Int {
        return super.lastIndexOf(stateQuestionnaireItem)
    }

    override fun removeAt(index: Int): StateQuestionnaireItem {
        return super.removeAt(index)
    }

    override fun remove(element: StateQuestionnaireItem): Boolean {
        return super.remove(element)
    }
}
