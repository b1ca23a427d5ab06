package com.pelveria.jigsaw.game.jigsaw.games.jigsawgames

class game0(var question: String, var ans1: String, var ans2: String, var ans3: String, var ans4: String, var correctAnswer: Int){
    /**
     * True when ansN equals correctAnswer. Both count options from 1, so correctAnswer = 2 marks ans2 as correct.
     */
    fun isCorrect(ansN: Int):Boolean{
        return ansN == correctAnswer
    }

}
