/*
 * JPA entity recording one answer a user gave to a question, with the answer text and whether it
 * was right. The correctness flag is passed in by the caller rather than computed here, so it
 * stays as recorded even if the question's correct answer later changes.
 */
package com.example.tests.entity;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;

@Entity
public class UserAnswer {

    @Id
    @GeneratedValue
    private Long id;

    @ManyToOne
    private User user;

    @ManyToOne
    private Question question;

    private boolean correct;

    private String answer;

    protected UserAnswer() {
    }

    public UserAnswer(User user, Question question, boolean correct, String answer) {
        this.user = user;
        this.question = question;
        this.correct = correct;
        this.answer = answer;
    }

    public Question getQuestion() {
        return question;
    }

    public boolean isCorrect() {
        return correct;
    }

    public String getAnswer() {
        return answer;
    }
}
