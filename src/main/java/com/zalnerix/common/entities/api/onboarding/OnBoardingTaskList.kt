/*
 * Gives a named mutable list type for OnBoardingTask items, adding no members.
 */
package com.zalnerix.common.entities.api.onboarding

import java.util.ArrayList

class OnBoardingTaskList: ArrayList<OnBoardingTask>()
